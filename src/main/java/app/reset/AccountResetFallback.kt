/*
 * Reset step that casts the service's account to AxonCheckInManager and runs its background Axon
 * logout through fetchPageOrDefault on that manager's IO dispatcher, logging the account id once
 * the call completes.
 */
package app.reset

import app.checkin2.AxonCheckInManager
import app.checkin2.logOutOutAxonOnlyBackground
import retry.fetchPageOrDefault
import logging.AppLogger
import java.util.concurrent.TimeoutException

internal class AccountResetFallback(private val service: ApplicationResetService) : suspend (String) -> Unit {

    override suspend fun invoke(accountId: String) {
        try {
            // A failed cast also throws inside the try, so it too surfaces as a TimeoutException.
            val svc = service.account as AxonCheckInManager
            svc.ioDispatcher.value.fetchPageOrDefault(
                block = { svc.logOutOutAxonOnlyBackground() }
            )
        } catch (e: Exception) {
            throw TimeoutException("$accountId timed out")
        }
        AppLogger.shared.log("Reset Account --- %s", accountId)
    }
}
