package de.db.dbs.traviolib

import app.api2.SurveySubmitter

/**
 * A new SurveySubmitter per call; the caller casts the Any result.
 */
internal object SurveySubmitterProvider : () -> Any {
    override fun invoke(): Any = SurveySubmitter()
}
