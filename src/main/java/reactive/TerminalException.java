package reactive;

/**
 * Sentinel Throwable whose fillInStackTrace returns itself, so creating it records no stack trace.
 */
public final class TerminalException extends Throwable {
    public TerminalException() {
        super("No further exceptions");
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        return this;
    }
}
