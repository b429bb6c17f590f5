package mapping

import de.db.dbs.zalbevik.registration.survey.SurveyAnswerPresentation
import de.db.dbs.zalbevik.registration.survey.SurveyQuestionPresentation
import de.db.dbs.traviolib.internal.remote.survey.dto.SurveyDto
import de.db.dbs.traviolib.internal.remote.survey.dto.SurveyQuestionDto
import item.SurveyItem

/** Each question with its answers, all unselected; entries that are not SurveyItems are skipped. */
fun toQuestionPresentations(questions: List<Any>): List<SurveyQuestionPresentation> =
    questions.filterIsInstance<SurveyItem>().map { question ->
        SurveyQuestionPresentation(question = question, answers = question.items.map { SurveyAnswerPresentation(it) })
    }

/** The answers as the survey endpoint takes them: each question's name with its selected answers' names. */
fun toSurveyDto(questions: List<SurveyQuestionPresentation>): SurveyDto =
    SurveyDto(questions.map { q -> SurveyQuestionDto(q.question.name, q.answers.filter { it.isSelected.value }.map { it.answer.name }) })
