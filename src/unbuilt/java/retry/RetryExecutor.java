package retry;

import app.ui.compose.ComposeUtils;

import ch.Callback;

import app.ticket.AppContainer;
import app.ticket.TicketScreens;

import app.zalrefen.KoinServiceLookup;

import qg.Lazy;
import qg.LazyMode;

import ql.KoinScope;

import app.di3.KoinComponent;

import tj.CoroutineDispatcher;
import tj.DispatcherHolder;

import ug.Continuation;

import zj.DefaultDispatcher;

public final class RetryExecutor implements CoroutineHandler, KoinComponent {
    public final CoroutineDispatcher dispatcher;
    public final Lazy koinDelegate;

    public RetryExecutor() {
        DefaultDispatcher coroutineDispatcher = DispatcherHolder.defaultDispatcher;
        TicketScreens.checkNotNullParam(coroutineDispatcher, "dispatcher");
        this.dispatcher = coroutineDispatcher;
        this.koinDelegate = AppContainer.lazy(LazyMode.SYNCHRONIZED, new KoinServiceLookup(this, 24));
    }

    /**
     * Runs block on the default dispatcher with up to tries attempts, at least one. A negative
     * durationInSec is rejected, while zero is allowed.
     */
    public final Object executeWithRetry(int tries, long durationInSec, boolean useMapper, Callback block, Continuation continuation) {
        try {
            if (tries < 1) {
                // Thrown as a checked Exception and rethrown unwrapped through sneakyThrow, so
                // callers see it without a throws clause.
                throw new Exception("triesCount must be larger than 0");
            }
            if (durationInSec < 0L) {
                throw new Exception("durationInSec must be larger than -1");
            }
            // The trailing null is the completion argument of RetryCoroutine; the dispatcher
            // switch suspends through continuation.
            return ComposeUtils.runWithDispatcher(continuation, this.dispatcher, new RetryCoroutine(tries, block, useMapper, this, durationInSec, null));
        } catch (Throwable throwable) {
            // Anything thrown here, checked or not, leaves the method as it is, without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Same as executeWithRetry with useMapper fixed to true.
     */
    public final Object executeWithDefaultRetry(int tries, long durationInSec, Callback block, Continuation continuation) {
        return executeWithRetry(tries, durationInSec, true, block, continuation);
    }

    @Override
    public final KoinScope getKoin() {
        return AppContainer.getKoin();
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
