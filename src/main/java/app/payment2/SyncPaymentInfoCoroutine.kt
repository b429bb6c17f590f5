package app.payment2

import logging.AppLogger
import app.storage2.JourneyStore
import de.db.dbs.traviolib.api.v1.model.PaymentInfo

/**
 * Inner coroutine body for
 * [UserProfileRepository.syncPaymentInfo]. Fetches the [PaymentInfo] and
 * caches it via [JourneyStore]; failures are only logged.
 */
internal suspend fun UserProfileRepository.syncPaymentInfoCoroutine() {
    try {
        // If the fetch fails, setPaymentInfo is not called.
        val paymentInfo = runInScope()
        (profileStore as JourneyStore).setPaymentInfo(paymentInfo)
    } catch (e: Exception) {
        // Failures are swallowed, so the caller cannot tell whether payment info was refreshed.
        AppLogger.logger.warn("PaymentInfo sync failed: $e")
    }
}
