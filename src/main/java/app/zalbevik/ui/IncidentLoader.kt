package app.zalbevik.ui

import app.debug.IncidentViewModel
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.model.UserIncidentCategoryEnum
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.Continuation

/**
 * Sends the incident report's topic and message through the library's complaint API (DispatchLambda
 * kind 5 launches it with sendingState set). A sent report sets sentState, which IncidentSubmitter confirms;
 * a failure goes into errorState, which IncidentErrorWatcher shows; sendingState is reset either way.
 * The form belongs to no booking: it goes as a general incident with a blank booking reference.
 */
class IncidentLoader(
    private val viewModel: IncidentViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val incident = viewModel.incident
        try {
            ZalbevikLib.getInstance().complaintApi.sendIncident(incident.topic, incident.message, "", UserIncidentCategoryEnum.INCIDENT)
            viewModel.sentState.value = true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.errorState.value = e
        } finally {
            viewModel.sendingState.value = false
        }
    }
}
