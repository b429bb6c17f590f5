/*
 * Direction for a time choice: earlier, now or later, in that ordinal order.
 */
package app.di2;

public enum TimeDirection {
    EARLIER,
    NOW,
    LATER
}
