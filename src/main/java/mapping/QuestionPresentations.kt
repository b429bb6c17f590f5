package mapping

import de.db.dbs.zalbevik.registration.survey.SurveyAnswerPresentation
import de.db.dbs.zalbevik.registration.survey.SurveyQuestionPresentation
import item.SurveyItem

/** Each question with its answers, all unselected; entries that are not SurveyItems are skipped. */
fun toQuestionPresentations(questions: List<Any>): List<SurveyQuestionPresentation> =
    questions.filterIsInstance<SurveyItem>().map { question ->
        SurveyQuestionPresentation(question = question, answers = question.items.map { SurveyAnswerPresentation(it) })
    }
