/*
 * Clears the signed-in state whenever the library reports an app reset and returns the user to the
 * start of registration. For each emitted reason, AppResetHandler first resets the stored account
 * data on the IO dispatcher and suspends until that returns. Only then does it clear the tutorial
 * flag and the RegistrationViewModel's fields, rebuild the back stack and show a toast.
 */
package de.db.dbs.zalbevik.navigation

import android.content.Context
import android.widget.Toast
import account.RegistrationViewModel
import androidx.navigation.NavHostController
import claim.flow.ClaimStep
import app.core.AccountResetter
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.api.v1.model.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.storage3.SharedAppPreferences
import validation.ValidationErrors
import account.SurveyIdentifiersProvider
import mapping.toQuestionPresentations

class AppResetHandler(
    private val viewModel: RegistrationViewModel,
    private val navController: NavHostController,
    private val context: Context,
    private val lazyRepository: Lazy<AccountResetter>
) : FlowCollector<String?> {
    override suspend fun emit(reason: String?) {
        // remove login relevant data
        val repository = lazyRepository.value
        // withContext switches back to the collector's context afterwards, and navigation and
        // Toast below must run on the main thread.
        withContext(Dispatchers.IO) {
            repository.resetAccountDataInDbAfterGivenDelay(reason)
        }

        // The cast requires viewStateStore to be a SharedAppPreferences, otherwise the reset stops
        // here with ClassCastException.
        val sharedPrefs = viewModel.viewStateStore as SharedAppPreferences
        // Undoes the TUTORIAL_DONE flag that CompleteActions sets, so the tutorial counts as not
        // seen again.
        sharedPrefs.preferences.edit().putBoolean("TUTORIAL_DONE", false)
            .apply()
        viewModel.isAuthenticated = false
        viewModel.oneTimeCode = ""
        viewModel.codeState = ClaimStep.NONE
        viewModel.doNotPassFlagBecauseWeRebooting = false
        // Matches the tutorial sheet opened on top of the phone number screen below.
        viewModel.setRegistrationState(NavigationScreen.TutorialBottomSheet)
        viewModel.userProfile = UserProfile(firstName = "", lastName = "", email = "")
        viewModel.hasValidPaymentDetails = false
        viewModel.isAccountClaimable = false
        viewModel.validationErrors = ValidationErrors()
        viewModel.lastError = null
        viewModel.isAccountClaimable = false
        viewModel.isPaymentInfoNeeded = false
        viewModel.isRegistered = false
        viewModel.isPhoneNumberInvalid = false
        viewModel.isAuthenticated = false
        viewModel.isResendEnabled = false
        // Survey questions are rebuilt from a fresh provider rather than kept from the old
        // session.
        viewModel.surveyQuestions.value =
            toQuestionPresentations(SurveyIdentifiersProvider().getQuestions())
        viewModel.isBusy = false
        // The phone number screen replaces the back stack, so the screens before the reset go with their
        // view models (and the requests these still retry); the tutorial sheet opens above it and closing
        // the sheet lands there.
        navController.navigate(NavigationScreen.PhoneNumberScreen.route) { popUpTo(navController.graph.id) { inclusive = true } }
        navController.navigate(NavigationScreen.TutorialBottomSheet.route)

        Toast.makeText(
            context,
            R.string.auto_app_reset_message,
            Toast.LENGTH_LONG
        )
            .show()
    }
}
