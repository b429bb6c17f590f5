/*
 * Composes the phone-number claim step and the survey step of registration. ClaimPhoneNumberScreen
 * keeps the typed phone text and the chosen country in remembered state, shared by a country
 * bottom sheet and the claim content, and moves on once the view model reports authentication.
 * SurveyContent hosts the survey form. SurveyQuestion draws each question's heading through
 * TitleWithSubtitle and its answers as a radio group of SurveyAnswerRow items, coloured by
 * radioButtonColors. SurveyAnswerRow and TitleWithSubtitle drive the Composer directly: they
 * record which arguments changed, so an unchanged call is skipped and a call can be re-run on its
 * own.
 */
package app.reflect

import account.LoginView
import account.SurveyScreenState
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import answers.SurveyAnswer
import app.claim.CountrySelectionSheet
import app.claim.PhoneNumberClaimContent
import app.storage3.Country
import app.survey.SurveyForm
import app.theme2.appDimens
import app.ticket.composeWith
import de.db.dbs.zalbevik.navigation.NavigationScreen
import de.db.dbs.zalbevik.navigation.Screen
import de.db.dbs.zalbevik.registration.survey.SurveyAnswerPresentation
import de.db.dbs.zalbevik.registration.survey.SurveyQuestionPresentation

/*
 * The registration screens of the merged holder (ResultKt): the claim by phone number and the survey, with the pieces
 * that only they use.
 */

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ClaimPhoneNumberScreen(modifier: Modifier = Modifier, toValidationCode: () -> Unit, viewModel: LoginView) {
    // Runs on every composition of this screen, so the view model's registration state is set to
    // this step whenever it is shown.
    viewModel.setRegistrationState(Screen.ClaimPhoneNumberScreen)
    // The typed text starts empty and the country starts at Country.DEFAULT_COUNTRY. Both are
    // remembered and handed to the sheet and to the content, so a country picked in the sheet
    // reaches the phone field.
    val phoneTextState = remember {
        mutableStateOf("")
    }
    val phoneNumberState = remember {
        mutableStateOf(Country.DEFAULT_COUNTRY)
    }

    val isAuthenticated = viewModel.isAuthenticated
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val showAction = viewModel.isBusy
    // Keyed on isAuthenticated, so the effect restarts whenever the value flips. Only true moves
    // on to the validation-code step; false does nothing.
    LaunchedEffect(isAuthenticated) {
        if (isAuthenticated) {
            toValidationCode()
        }
    }
    // The sheet starts hidden and has rounded top corners of spacingM.
    ModalBottomSheetLayout(
        sheetContent = {
            CountrySelectionSheet(
                sheetState = sheetState,
                viewModel = viewModel,
                countryState = phoneNumberState,
            )
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(
            topStart = appDimens().spacingM,
            topEnd = appDimens().spacingM,
        ),
        sheetBackgroundColor = MaterialTheme.colors.background,
    ) {
        // Gets the same scope and sheet state that the country sheet is bound to, together with
        // the busy flag that is passed on as showAction.
        PhoneNumberClaimContent(
            modifier = modifier,
            showAction = showAction,
            phoneTextState = phoneTextState,
            phoneNumberState = phoneNumberState,
            presenter = viewModel,
            scope = scope,
            sheetState = sheetState,
        )
    }
}

@Composable
fun SurveyContent(
    modifier: Modifier = Modifier,
    viewModel: SurveyScreenState,
    toPaymentOrHomeScreen: (Boolean) -> Unit
) {

    // Marks the survey as the current registration step on every composition.
    viewModel.setRegistrationState(NavigationScreen.SurveyScreen)

    // Back presses are consumed and do nothing while the survey is shown.
    BackHandler(onBack = {})

    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colors.background
    ) {
        // The caller's modifier goes to the form; the Surface uses a fresh one.
        SurveyForm(modifier, viewModel, toPaymentOrHomeScreen)
    }

}

@Composable
fun SurveyQuestion(
    question: SurveyQuestionPresentation,
    index: Int,
    onClick: (Int, SurveyAnswer) -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        // The question's text is the title and its detail the subtitle. A null
        // questionDetail yields a null subtitle.
        val questionText = question.question.text
        val questionDetail = question.questionDetail
        // Passing currentComposer with 0 flags makes TitleWithSubtitle compare both texts itself.
        TitleWithSubtitle(questionText, if (questionDetail != null) questionDetail.text else null,
            currentComposer, 0)
        Spacer(Modifier.height(appDimens().contentSpacing))
        // selectableGroup groups the answer rows as one radio group for accessibility.
        Column(Modifier.selectableGroup()) {
            // The click reports the question's index together with the answer, so a single handler
            // can serve every question.
            for (presentation: SurveyAnswerPresentation in question.answers) {
                SurveyAnswerRow(presentation.isSelected.value as Boolean, { onClick(index, presentation.answer) },
                    presentation.answer.text, currentComposer, 0)
                Spacer(Modifier.height(appDimens().spacingS))
            }
        }
        Spacer(Modifier.height(appDimens().spacingLarge))
    }
}

fun SurveyAnswerRow(
    isSelected: Boolean,
    onClick: () -> Unit,
    text: String,
    composer: Composer,
    changed: Int
) {
    // Opens a restart group, which the updateScope at the end uses to re-run just this row.
    val composerImpl = composer.startRestartGroup(-1619886073)
    var dirty: Int
    // Each parameter has its own bit slot in changed. A zero slot means the caller could not tell,
    // so the composer compares the value: with changed 0, a new isSelected gives 4 and an
    // unchanged one gives 2.
    if ((changed and 0xe) == 0) {
        dirty = (if (composerImpl.changed(isSelected)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    // The slot for onClick is compared the same way, giving 32 if it changed and 16 if not.
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.changed(onClick)) 32 else 16)
    }
    // The slot for text gives 256 if it changed and 128 if not.
    val dirtyAll = if ((changed and 0x380) == 0) dirty or (if (composerImpl.changed(text)) 256 else 128) else dirty
    // With all three arguments unchanged, dirtyAll holds 2 + 16 + 128 = 146, which the mask keeps
    // intact. The body is then skipped, but only while the composer is in skipping mode.
    if ((dirtyAll and 0x2db) == 146 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        composeWith(composerImpl) {
            // The whole row, at least 48dp high, is the selectable target with the radio role. The
            // RadioButton gets a null onClick, so only the row handles clicks.
            Row(
                Modifier.fillMaxWidth().heightIn(min = 48.dp).selectable(isSelected, true, Role.RadioButton, onClick)
                    .padding(horizontal = appDimens().screenPadding),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The theme's primary colour replaces radioButtonColors' default of secondary for
                // the selected state.
                RadioButton(isSelected, null, colors = radioButtonColors(MaterialTheme.colors.primary))
                // Unselected answers are drawn with reduced alpha
                Text(text, Modifier.padding(start = appDimens().contentSpacing),
                    MaterialTheme.colors.onSurface.copy(alpha = if (!isSelected) 0.7f else 1.0f), style = MaterialTheme.typography.body1)
            }
        }
    }
    // endRestartGroup returns null when nothing needs a restart. Otherwise the row is re-invoked
    // with the same arguments and its flags with the low bit set.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope { c, _ -> SurveyAnswerRow(isSelected, onClick, text, c, changed or 1) }
    }
}

@Composable
fun radioButtonColors(
    selectedColor: Color = MaterialTheme.colors.secondary
): DefaultRadioButtonColors {
    // Unselected buttons use onSurface at 60% alpha; disabled buttons use the disabled content
    // alpha.
    val unselectedColor = MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
    val disabledColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
    // Keyed on all three colours, so a new colours object is built only when one of them changes.
    return remember(selectedColor, unselectedColor, disabledColor) {
        DefaultRadioButtonColors(selectedColor, unselectedColor, disabledColor)
    }
}

/** The title in the bold style, then the subtitle, as one text. */
fun TitleWithSubtitle(title: String, subtitle: String?, composer: Composer, changed: Int) {
    // Opens a restart group that the updateScope below can re-run.
    val composerImpl = composer.startRestartGroup(-1598472697)
    val dirty: Int
    // The title slot gives 4 if changed and 2 if not; the subtitle slot below gives 32 or 16.
    if ((changed and 0xe) == 0) {
        dirty = (if (composerImpl.changed(title)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    val fullDirty = if ((changed and 0x70) == 0) dirty or (if (composerImpl.changed(subtitle)) 32 else 16) else dirty
    // With both texts unchanged, fullDirty holds 2 + 16 = 18, which passes the mask test and skips
    // the body while the composer is skipping.
    if ((fullDirty and 0x5b) == 18 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        composeWith(composerImpl) {
            val builder = AnnotatedString.Builder()
            val typography = MaterialTheme.typography
            // The title is appended with the bold span style, the subtitle without it
            val styleIndex = builder.pushStyle(typography.subtitle1.toSpanStyle())
            // The style pushed is popped in finally, so a failing append cannot leave the span
            // open.
            try {
                builder.append(title)
            } finally {
                builder.pop(styleIndex)
            }
            if (subtitle != null) {
                // The subtitle follows after one space, outside the styled span. For example,
                // "Age" with "optional" gives "Age optional", with only "Age" in the subtitle1
                // style.
                builder.append(" ".plus(subtitle))
            }
            // body1 is the base style; the pushed span overrides it only for the title.
            Text(builder.toAnnotatedString(), style = typography.body1)
        }
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // Re-runs with the same texts and the low bit added to the original flags.
        scope.updateScope { c, _ -> TitleWithSubtitle(title, subtitle, c, changed or 1) }
    }
}
