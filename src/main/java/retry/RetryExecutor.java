/*
 * Runs a caller's suspend block through RetryCoroutine on the default dispatcher, after checking
 * the retry arguments. executeWithDefaultRetry is the same call with useMapper set to true. An
 * ErrorFactory is fetched from Koin only when first read.
 */
package retry;

import api.errors.ErrorFactory;

import app.di3.KoinComponent;
import app.di3.KoinContext;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.koin.core.Koin;

public final class RetryExecutor implements CoroutineHandler, KoinComponent {
    public final CoroutineDispatcher dispatcher;
    /**
     * SYNCHRONIZED lazy: the Koin lookup runs once, on first read, even when threads read it at
     * the same time.
     */
    public final Lazy<ErrorFactory> errorFactory;

    public RetryExecutor() {
        CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
        Intrinsics.checkNotNullParameter(coroutineDispatcher, "dispatcher");
        this.dispatcher = coroutineDispatcher;
        this.errorFactory = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> getKoin().get(Reflection.getOrCreateKotlinClass(ErrorFactory.class), null, null));
    }

    /**
     * Returns either the block's result or the suspension marker from withContext. Example: tries
     * 0 fails the first check, and the Exception "triesCount must be larger than 0" reaches the
     * caller unchanged, though the method declares no checked exception. durationInSec 0 is
     * accepted.
     */
    public final Object executeWithRetry(int tries, long durationInSec, boolean useMapper, Function1 block, Continuation continuation) {
        try {
            if (tries < 1) {
                throw new Exception("triesCount must be larger than 0");
            }
            if (durationInSec < 0L) {
                throw new Exception("durationInSec must be larger than -1");
            }
            // The attempts run on the dispatcher; the switch suspends through continuation.
            return BuildersKt.withContext(this.dispatcher, (scope, completion) -> new RetryCoroutine(tries, block, useMapper, this, durationInSec).run(completion), continuation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final Object executeWithDefaultRetry(int tries, long durationInSec, Function1 block, Continuation continuation) {
        return executeWithRetry(tries, durationInSec, true, block, continuation);
    }

    @Override
    public final Koin getKoin() {
        return KoinContext.getKoin();
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
