/*
 * Static helpers that collect errors in an AtomicReference<Throwable> and later shut it off.
 * addThrowable merges new errors by compare-and-set until terminate swaps in the shared TERMINATED
 * sentinel, and after that it refuses adds. The other helpers build null-value and timeout
 * messages and turn a Throwable into something a caller can rethrow.
 */
package reactive;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ExceptionHelper {
    public static final TerminalException TERMINATED = new TerminalException();

    /**
     * Returns false once the reference holds TERMINATED and leaves the error to the caller.
     * Otherwise the first error is stored as it is, and each later one is combined with the stored
     * value into a CompositeException.
     */
    public static boolean addThrowable(AtomicReference<Throwable> atomicReference, Throwable error) {
        while (true) {
            Throwable current = atomicReference.get();
            if (current == TERMINATED) {
                return false;
            }
            Throwable compositeException;
            if (current == null) {
                compositeException = error;
            } else {
                compositeException = new CompositeException(current, error);
            }
            // Retry the swap while the value is unchanged, otherwise re-read it
            do {
                if (atomicReference.compareAndSet(current, compositeException)) {
                    return true;
                }
            } while (atomicReference.get() == current);
        }
    }

    public static NullPointerException nullValueError(String str) {
        return new NullPointerException(str.concat(" Null values are generally not allowed in 3.x operators and sources."));
    }

    public static void requireNonNull(Object obj, String str) {
        if (obj == null) {
            throw nullValueError(str);
        }
    }

    /**
     * Returns the value held before termination (null if no error was added) and leaves TERMINATED
     * in place. If the reference is already terminated it skips the write and returns TERMINATED
     * itself, which callers compare against.
     */
    public static Throwable terminate(AtomicReference<Throwable> atomicReference) {
        Throwable current = atomicReference.get();
        Throwable terminated = TERMINATED;
        return current != terminated ? atomicReference.getAndSet(terminated) : current;
    }

    /**
     * Example: timeout 5 with TimeUnit.SECONDS gives "The source did not signal an event for 5
     * seconds and has been terminated."
     */
    public static String timeoutMessage(long timeout, TimeUnit timeUnit) {
        return "The source did not signal an event for " + timeout + " " + timeUnit.toString().toLowerCase() + " and has been terminated.";
    }

    /**
     * An Error is thrown here and never returned. A RuntimeException comes back unchanged and any
     * other Throwable is wrapped, so callers can write throw wrapInRuntime(e).
     */
    public static RuntimeException wrapInRuntime(Throwable error) {
        if (error instanceof Error) {
            throw ((Error) error);
        } else if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        } else {
            return new RuntimeException(error);
        }
    }
}
