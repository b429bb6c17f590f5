package de.db.dbs.traviolib

import de.db.dbs.traviolib.api.v1.SurveyApi
import app.api2.SurveySubmitter

/**
 * A new SurveySubmitter per call.
 */
internal object SurveyApiFactory : () -> SurveyApi {
    override fun invoke(): SurveyApi = SurveySubmitter()
}
