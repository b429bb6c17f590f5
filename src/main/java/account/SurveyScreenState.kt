package account

import androidx.compose.runtime.State
import answers.SurveyAnswer
import de.db.dbs.zalbevik.registration.survey.SurveyQuestionPresentation

/**
 * Survey screen contract: the questions with their answer states, whether all are answered
 * (getAllAnsweredState), selecting one answer per question and sending the answers.
 */
interface SurveyScreenState : BaseAuthView {
    val surveyQuestions: State<List<SurveyQuestionPresentation>>

    val isSurveyAvailable: Boolean

    val isPaymentInfoNeeded: Boolean

    fun getAllAnsweredState(): State<Any>

    fun selectAnswer(questionIndex: Int, answer: SurveyAnswer)

    fun sendRegistrationQuestions()
}
