/*
 * Submits survey answers for the current user through the notification API. A valid session JWT
 * goes into the header, and the user id comes from the stored session JWTs.
 */
package injection

import api.errors.ApiErrorMapper
import api.errors.CallerName
import app.config3.Region2
import app.storage2.JourneyStore
import de.db.dbs.traviolib.internal.remote.survey.dto.SurveyDto
import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

suspend fun ComponentDependencies.SubmitSurveyCoroutine(
    surveyType: Region2,
    survey: SurveyDto
) {
    try {
        val jwt = authService.getValidSessionJwt()
        val jwt2 =
            (profileStore as JourneyStore).getSessionJwts()
        // If the stored JWTs are null or lack an id, the id from authService.getAuth is used
        // instead.
        val userId = jwt2?.zalbevikUserId
            ?: authService.getAuth().zalbevikUserId
        apiProducer.getNotificationApi()
            .submitSurveyAnswers(
                sessionToken = jwt,
                surveyId = surveyType.name,
                userId = userId,
                body = survey
            )
    } catch (e: CancellationException) {
        // Cancellation is rethrown unchanged so that it stops the coroutine rather than being
        // mapped as an API error.
        throw e
    } catch (e: Exception) {
        // Every failure other than cancellation, including the JWT lookups, is mapped under GET_VLD_JWT and rethrown.
        val mappedError = (errorFactory as ApiErrorMapper).mapCaller(
            CallerName.GET_VLD_JWT,
            e
        )
        Timber.d("Submitting the registration survey failed: %s", mappedError.toString())
        throw mappedError
    }
}
