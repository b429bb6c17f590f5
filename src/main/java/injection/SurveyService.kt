package injection

import de.db.dbs.traviolib.internal.remote.survey.dto.SurveyDto
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Service layer for communicating with survey endpoints.
 */
interface SurveyService {

    /**
     * Submits the answers of a survey.
     */
    @PUT("mobile/v1/surveys/{survey_id}/answers/{user_id}")
    suspend fun submitSurveyAnswers(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Path("survey_id") surveyId: String,
        @Path("user_id") userId: String?,
        @Body body: SurveyDto
    )
}
