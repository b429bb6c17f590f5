package app.survey

import account.SurveyScreenState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.reflect.SurveyQuestion
import app.theme2.appDimens
import app.theme2.titleStyle
import de.db.dbs.zalbevik.R

/**
 * The survey step's form: each question with its answers (one answer a question, picked through selectAnswer); once
 * every question is answered the answers are sent and toPaymentOrHomeScreen gets whether payment details are needed.
 */
@Composable
fun SurveyForm(modifier: Modifier, viewModel: SurveyScreenState, toPaymentOrHomeScreen: (Boolean) -> Unit) {
    val complete = viewModel.getAllAnsweredState().value == true
    Column(modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(appDimens().screenPadding)) {
        Text(stringResource(R.string.registration_questions_headline), style = MaterialTheme.typography.titleStyle())
        viewModel.surveyQuestions.value.forEachIndexed { index, question ->
            SurveyQuestion(question, index, viewModel::selectAnswer)
        }
        Button({
            viewModel.sendRegistrationQuestions()
            toPaymentOrHomeScreen(viewModel.isPaymentInfoNeeded)
        }, Modifier.fillMaxWidth().padding(top = appDimens().spacingM), enabled = complete) {
            Text(stringResource(R.string.button_continue))
        }
    }
}
