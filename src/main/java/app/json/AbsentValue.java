/*
 * A unique marker, compared by identity, meaning no value, unlike null.
 */
package app.json;

public abstract class AbsentValue {
    public static final Object ABSENT = new Object();
}
