/*
 * Declares one suspending call that submits a SurveyDto and returns nothing.
 */
package de.db.dbs.traviolib.api.v1

import androidx.annotation.Keep

import de.db.dbs.traviolib.internal.remote.survey.dto.SurveyDto

@Keep
interface SurveyApi {
	suspend fun submitSurvey(survey: SurveyDto)
}
