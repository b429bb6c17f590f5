/*
 * Declares three constants in the order IMMEDIATE, BOUNDARY, END, with no behavior attached.
 */
package reactive;

public enum ErrorDelayMode {
    IMMEDIATE,
    BOUNDARY,
    END
}
