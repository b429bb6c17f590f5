/*
 * Pairs a survey answer item with a selection state that starts as false, so each answer tracks
 * whether it is selected.
 */
package de.db.dbs.zalbevik.registration.survey

import androidx.annotation.Keep
import item.SurveyItem
import state.ComposeState
import stateutil.createState

@Keep
data class SurveyAnswerPresentation(val answer: SurveyItem, var isSelected: ComposeState = createState(false))
