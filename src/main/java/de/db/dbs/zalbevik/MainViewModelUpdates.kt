package de.db.dbs.zalbevik

import app.payment.worker.PaymentExpireScheduler
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi
import logging.AppLogger
import org.koin.java.KoinJavaComponent

/**
 * Schedules the payment-expiry reminder again (the app's own notification); run when the app comes
 * to the front.
 */
internal fun MainViewModel.updateNotifications() {
    KoinJavaComponent.get<PaymentExpireScheduler>(PaymentExpireScheduler::class.java).enqueuePaymentExpireWork()
}

/**
 * Brings the journey state in line with the backend; run when the app comes to the front. A failure
 * is only logged, the next resume tries again. The sync asks for a session, which only a signed-up
 * user has: as in the library's initDeviceAndSyncState2, it runs only once a user profile is stored.
 */
internal suspend fun MainViewModel.updateJourneyStatus() {
    if (ZalbevikLib.getInstance().userProfileApi.userProfileFlow.value == null) return
    try {
        KoinJavaComponent.get<CheckInCheckOutApi>(CheckInCheckOutApi::class.java).syncJourneyState()
    } catch (e: Exception) {
        AppLogger.error(e, "updateJourneyStatus failed: %s", e.message)
    }
}
