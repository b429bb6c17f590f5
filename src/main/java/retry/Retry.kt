package retry

import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs [block] through the bound RetryExecutor: up to [tries] attempts, [durationInSec] apart; with
 * [useMapper] the last error is thrown as a ZalbevikError.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> CoroutineHandler.executeWithRetry(
    tries: Int = 3,
    durationInSec: Long = 2L,
    useMapper: Boolean = true,
    block: suspend () -> T,
): T = (this as RetryExecutor).executeWithRetry(tries, durationInSec, useMapper, block as Function1<Any?, Any?>) as T

/** Runs [block] with retries; true when an attempt succeeded, false when all of them failed. */
suspend fun CoroutineHandler.withRetry(block: suspend () -> Unit): Boolean =
    try {
        executeWithRetry(block = block)
        true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        false
    }

/** Runs one request through [handler] with retries; the last error is thrown as a ZalbevikError. */
suspend fun <T> fetchOrThrow(handler: CoroutineHandler, block: suspend () -> T): T =
    handler.executeWithRetry(block = block)

/** Same as [fetchOrThrow], called on the handler. */
suspend fun <T> CoroutineHandler.fetchPageOrDefault(block: suspend () -> T): T = fetchOrThrow(this, block)
