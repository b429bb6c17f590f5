/*
 * Pairs one question identifier with its answers, given as plain strings.
 */
package de.db.dbs.traviolib.internal.remote.survey.dto

import androidx.annotation.Keep

@Keep
data class SurveyQuestionDto(
    val identifier: String,
    val answers: List<String>,
)
