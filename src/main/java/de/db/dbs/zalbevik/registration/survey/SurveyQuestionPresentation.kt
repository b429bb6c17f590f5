/*
 * Groups a survey question item, an optional detail item and the list of answer presentations
 * offered for it.
 */
package de.db.dbs.zalbevik.registration.survey

import androidx.annotation.Keep
import item.SurveyItem

@Keep
data class SurveyQuestionPresentation(
		val question: SurveyItem,
		val questionDetail: SurveyItem? = null,
		val answers: List<SurveyAnswerPresentation>)
