/*
 * Runs the wrapped check-in under the service's timeout in milliseconds. A timeout or any other
 * exception is logged and rethrown unchanged.
 */
package app.checkin2

import android.location.Location

import kotlinx.coroutines.withTimeout

import timber.log.Timber

import java.util.UUID

internal class CheckInTimeoutCoroutine(
    private val service: VibeSessionManager,
    private val tag: String,
    private val location: Location,
    private val requestId: UUID
) {
    suspend fun run() {
        Timber.d("[%s] checkIn()", "-unk-")
        try {
            // When the time runs out, withTimeout cancels the block and throws a
            // TimeoutCancellationException, which the catch below logs and rethrows.
            withTimeout(service.timeoutMillis) {
                CheckInWrapperCoroutine(service, tag, location, requestId).run()
            }
        } catch (e: Exception) {
            Timber.d("CheckIn Timeout $e")
            throw e
        }
    }
}
