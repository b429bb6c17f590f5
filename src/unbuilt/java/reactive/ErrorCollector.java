/*
 * Collects errors in itself, an AtomicReference, through ExceptionHelper, and hands them out once
 * at termination. tryAddThrowable merges an error unless the collector is already terminated; in
 * that case the error goes to TicketScreens.reportUndeliverableError. Each tryTerminate method
 * swaps in TERMINATED, so only the first call sees the real outcome.
 */
package reactive;

import app.ticket.TicketScreens;

import java.util.concurrent.atomic.AtomicReference;

import dm.Subscriber;

import of.CompletableObserver;
import of.MaybeObserver;

public final class ErrorCollector extends AtomicReference<Throwable> {
    public final boolean tryAddThrowable(Throwable error) {
        if (ExceptionHelper.addThrowable(this, error)) {
            return true;
        }
        TicketScreens.reportUndeliverableError(error);
        return false;
    }

    /**
     * For when there is no consumer to signal: a pending error is reported as undeliverable, while
     * an empty or terminated collector does nothing.
     */
    public final void tryTerminateAndReport() {
        Throwable terminate = ExceptionHelper.terminate(this);
        if (terminate == null || terminate == ExceptionHelper.TERMINATED) {
            return;
        }
        TicketScreens.reportUndeliverableError(terminate);
    }

    /**
     * No stored error means onComplete and a stored error means onError. TERMINATED means an
     * earlier call already delivered, so nothing is sent; the Completable and Maybe versions
     * follow the same three cases.
     */
    public final void tryTerminateSubscriber(Subscriber subscriber) {
        Throwable terminate = ExceptionHelper.terminate(this);
        if (terminate == null) {
            subscriber.onComplete();
        } else if (terminate != ExceptionHelper.TERMINATED) {
            subscriber.onError(terminate);
        }
    }

    public final void tryTerminateCompletable(CompletableObserver completableObserver) {
        Throwable terminate = ExceptionHelper.terminate(this);
        if (terminate == null) {
            completableObserver.onComplete();
        } else if (terminate != ExceptionHelper.TERMINATED) {
            completableObserver.onError(terminate);
        }
    }

    public final void tryTerminateMaybe(MaybeObserver maybeObserver) {
        Throwable terminate = ExceptionHelper.terminate(this);
        if (terminate == null) {
            maybeObserver.onComplete();
        } else if (terminate != ExceptionHelper.TERMINATED) {
            maybeObserver.onError(terminate);
        }
    }
}
