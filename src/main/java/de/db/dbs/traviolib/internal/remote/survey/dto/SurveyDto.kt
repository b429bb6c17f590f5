/*
 * Holds a survey payload as its list of question entries.
 */
package de.db.dbs.traviolib.internal.remote.survey.dto

import androidx.annotation.Keep

@Keep
data class SurveyDto(
    val questions: List<SurveyQuestionDto>,
)
