/*
 * Runs a suspending block up to retryCount times and returns the first successful result. If every
 * try fails, it throws the last error, which can first be mapped through the owner's error
 * factory.
 */
package retry

import kotlinx.coroutines.delay
import timber.log.Timber
import java.util.concurrent.TimeUnit

class RetryCoroutine<T>(
    private val retryCount: Int,
    private val block: suspend () -> T,
    private val mapError: Boolean,
    private val owner: RetryExecutor,
    private val delaySeconds: Long,
    ) {

    suspend fun run(): T {
        // When retryCount is zero or negative the loop never runs, and this placeholder is what
        // gets thrown.
        var lastError: Throwable = RuntimeException()

        for (i in 0 until retryCount) {
            try {
                return block()
            } catch (t: Throwable) {
                // A single try skips the per-try warning, because its failure is logged once after
                // the loop.
                if (retryCount != 1) {
                    Timber.w(
                        "retryOnIoHandleError - Try %s of %s Error: %s",
                        i + 1,
                        retryCount,
                        t.toString(),
                        )
                }
                lastError = if (mapError) {
                    owner.errorFactory.value
                        .mapThrowable(t)
                } else {
                    t
                }
                // The delay also follows the final failed try, so 3 tries at 2 seconds wait 6
                // seconds in total before the error is thrown.
                delay(TimeUnit.SECONDS.toMillis(delaySeconds))
            }
        }
        if (retryCount == 1) {
            Timber.e("retryOnIoHandleError - Error: %s", lastError.toString())
        } else {
            Timber.e(
                "retryOnIoHandleError - Tries=%s Error: %s",
                retryCount,
                lastError.toString(),
                )
        }
        throw lastError
    }
}
