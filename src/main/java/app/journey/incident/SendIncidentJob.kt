/*
 * Builds a user incident report and sends it through the journey repository with a fresh session
 * JWT. App identity, version and device build details are appended to the caller's message, and
 * the result goes into a UserIncidentDto keyed by a random UUID. Cancellation passes through
 * untouched. Any other failure is logged and rethrown as the mapped SEND_INCI_JRNY error.
 */
package app.journey.incident

import android.os.Build
import api.errors.ApiErrorMapper
import api.errors.CallerName
import auth.AuthManager
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.model.UserIncidentCategoryEnum
import de.db.dbs.traviolib.internal.remote.journey.dto.UserIncidentDto
import logging.AppLogger
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun SendIncidentJob(message: String, dependencies: IncidentStore, headline: String, orderCode: String, category: UserIncidentCategoryEnum) {
    try {
        // The metadata goes inside the notes text, below a "#METADATEN" marker line, rather than
        // into separate DTO fields.
        val metadataMessage = "$message \n" +
                "#METADATEN\n" +
                "Correlation-ID: COMING SOON\n" +
                "Application-ID: ${ZalbevikLib.instance.appInfo.androidApplicationId}\n" +
                "App-Version: ${ZalbevikLib.instance.appInfo.versionName}\n" +
                "Version Code: ${ZalbevikLib.instance.appInfo.versionCode}\n" +
                "Device Info: ${Build.BRAND} | ${Build.MANUFACTURER} | ${Build.MODEL} | ${Build.ID} | ${Build.VERSION.RELEASE} | ${Build.VERSION.SDK_INT} | ${Build.VERSION.INCREMENTAL} | ${Build.VERSION.SECURITY_PATCH}"
        val dto = UserIncidentDto(UUID.randomUUID())
        dto.headline = headline
        dto.notes = metadataMessage
        dto.orderCode = orderCode
        dto.category = category

        val sessionJwt = (dependencies.authService as AuthManager).getValidSessionJwt()
        dependencies.journeyRepository.sendIncident(sessionJwt, dto)
    } catch (e: CancellationException) {
        // This is rethrown first so that cancelling the coroutine is neither logged nor turned
        // into an API error.
        throw e
    } catch (e: Exception) {
        AppLogger.error("Error sending Journey Incident: %s ", e.message)
        throw (dependencies.errorFactory as ApiErrorMapper).mapCaller(CallerName.SEND_INCI_JRNY, e)
    }
}
