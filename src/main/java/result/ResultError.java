/*
 * Throwable base for Result errors, created without a cause. Subclasses supply a string through
 * getValue().
 */
package result;

public abstract class ResultError extends Throwable {
    public ResultError() {
        super((Throwable) null);
    }

    public abstract String getValue();
}
