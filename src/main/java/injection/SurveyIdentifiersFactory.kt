package injection

import android.content.Context
import app.di3.KoinComponent
import de.db.dbs.zalbevik.R
import item.SurveyItem
import org.koin.core.component.inject

/**
 * The registration survey's questions, read by RegistrationViewModel, from the catalogue R.array.survey_questions:
 * each question's string array holds the question, then its answers, each as "KEY|Text".
 */
class SurveyIdentifiersFactory : KoinComponent {
    private val context: Context by inject()

    fun getQuestions(): List<Any> {
        val resources = context.resources
        val catalogue = resources.obtainTypedArray(R.array.survey_questions)
        val entries = (0 until catalogue.length()).map { index ->
            resources.getStringArray(catalogue.getResourceId(index, 0)).map { entry ->
                entry.split('|', limit = 2).let { parts -> SurveyItem(parts[0], parts.getOrElse(1) { parts[0] }) }
            }
        }
        catalogue.recycle()
        return entries.map { it.first().copy(items = it.drop(1)) }
    }
}
