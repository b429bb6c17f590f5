/*
 * Runs the reset steps one at a time through resetApplicationDataSafely, adding the forced
 * check-out step only while the session reports AXON_CHECKED_IN. It then clears the session JWTs
 * and payment info and stores the trimmed device token.
 */
package app.reset

import logging.AppLogger
import de.db.dbs.traviolib.internal.axon.AxonEventState
import kotlinx.coroutines.delay

internal class DeviceTokenSetter(
    private val service: ApplicationResetService,
    private val deviceToken: String?
) : suspend () -> Unit {

    override suspend fun invoke() {
        service.resetApplicationDataSafely(
            label = "asyncWorkerStarter.stopZalreFenWorker()",
            block = OnNextConsumer(service)
        )

        if (service.sessionManager.getAxonEventState() == AxonEventState.AXON_CHECKED_IN) {
            service.resetApplicationDataSafely(
                label = "axonService.checkOutAxonForce(0L)",
                block = AccountResetTimeout(service)
            )
        }

        service.resetApplicationDataSafely(
            label = "axonService.logOutOutAxonForce()",
            block = AccountResetFallback(service)
        )
        service.resetApplicationDataSafely(
            label = "zalbevikLibSharedPreferences.clear()",
            block = NetworkMonitor(service)
        )
        service.resetApplicationDataSafely(
            label = "zalbevikLibDatabaseProducer.instance.clearAllTables()",
            block = LocationService(service)
        )
        // These two calls sit outside resetApplicationDataSafely, so an exception here reaches
        // performReset's caller and the token is not stored.
        service.sessionManager.setSessionJwts2(null)
        service.sessionManager.setPaymentInfo(null)

        // A null or empty token skips storing, while a whitespace-only token passes and is stored
        // as an empty string. Example: " abcdef123456 " trims to "abcdef123456" and logs "123456".
        deviceToken?.let { token ->
            if (token.isNotEmpty()) {
                val trimmed = token.trim()
                // Only the tail of the token is logged
                val lastSix = trimmed.takeLast(6)
                AppLogger.shared.log("Set Device Token --- starting --- Token Ends with %s", lastSix)

                delay(200);
                service.sessionManager.setDeviceToken(trimmed)
                // When edit() returns null, DATA_VERSION is not written; apply() writes
                // asynchronously.
                service.sessionManager.getPreferences().edit()?.putInt("DATA_VERSION", 1)?.apply()
                AppLogger.shared.log("Set Device Token --- done")
            }

        }
    }
}
