/*
 * Sends an incident report as a complaint, with its subject taken from string resources, and logs
 * the outcome; a finally block decrements pendingRequests, clears sending and calls
 * finishCallback.
 */
package app.ticket2

import android.app.Application
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.model.UserIncidentCategoryEnum
import logging.AppLogger
import kotlin.coroutines.cancellation.CancellationException

/**
 * Send the user's incident report to the backend.
 */
internal suspend fun TicketViewModel.sendIncidentReport(
    message: String,
    bookingReference: String,
    finishCallback: () -> Unit
) {
    try {
        val complaintApi = ZalbevikLib.getInstance().complaintApi
        val subject = getApplication<Application>().resources.getString(R.string.incident_topic)
        complaintApi.sendIncident(
            subject,
            message,
            bookingReference,
            UserIncidentCategoryEnum.COMPLAINT
        )
        AppLogger.logEvent("send_message")
        AppLogger.logMessage("OK")
        // Set only after sendIncident returns without throwing.
        hasEdited.value = true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLogger.logError("Error send Incident %s", e.toString())
        messageFlow.tryEmit(e)
    } finally {
        pendingRequests--
        sending.value = false
        finishCallback()
    }
}
