/*
 * Sends updated booking details through the complaint API and reloads on success; failures other
 * than cancellation are logged and emitted to messageFlow.
 */
package app.ticket2

import de.db.dbs.traviolib.ZalbevikLib
import logging.AppLogger
import kotlin.coroutines.cancellation.CancellationException
import java.time.OffsetDateTime

/**
 * Update booking information for the current ticket.
 */
internal suspend fun TicketViewModel.updateBooking(
    bookingReference: String,
    arrivalStationEva: String,
    arrivalDate: OffsetDateTime,
    finishCallback: () -> Unit
) {
    try {
        val complaintApi = ZalbevikLib.getInstance().complaintApi
        complaintApi.updateBooking(bookingReference, arrivalStationEva, arrivalDate)
        AppLogger.logEvent("update_booking")
        AppLogger.logMessage("OK")
        reload()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLogger.logError("Update booking failed %s", e.toString())
        messageFlow.tryEmit(e)
    } finally {
        // Runs on success, failure and cancellation, so the request count, sending flag and
        // callback are settled whichever path was taken.
        pendingRequests--
        sending.value = false
        finishCallback()
    }
}
