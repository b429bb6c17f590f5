/*
 * Hosts the registration flow. It starts at the NavigationScreen whose name is saved under
 * REGISTRATION_STATE and builds the graph through NavGraphBuilderContent type 1. On top of the
 * graph it draws an error dialog and, when the view model holds a lastError, either a
 * profile-error flag or a snackbar. After email verification, a ZalbevikError for an invalid
 * profile email or phone number sets the flag on the registration state and is cleared instead of
 * shown.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class, com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi::class)

package de.db.dbs.zalbevik.navigation

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.permissions.MultiplePermissionsState
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import account.RegistrationViewModel
import app.ticket.AppContainer
import app.play.FlowFactory
import app.storage3.SharedAppPreferences
import uistate.RegistrationState
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.api.v1.error.ZalbevikError

class RegistrationNavContent(
    private val navController: NavHostController,
    private val viewModel: RegistrationViewModel,
    private val registrationState: RegistrationState,
    private val permissionLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val permissionState: MultiplePermissionsState,
    private val modalBottomSheetState: BottomSheetNavigator
) {
    @Composable
    fun Content() {
        // The cast requires viewStateStore to be a SharedAppPreferences. With nothing saved, the
        // tutorial sheet's name is the default; a null read becomes an empty string.
        val lastRouteName =
            (viewModel.viewStateStore as SharedAppPreferences).preferences.getString(
                "REGISTRATION_STATE",
                NavigationScreen.TutorialBottomSheet.name,
            ) ?: ""
        // Any name that matches no NavigationScreen constant falls back to the tutorial sheet, so
        // an unknown saved value still gives a usable start route.
        val lastRoute = try {
            NavigationScreen.valueOf(lastRouteName)
        } catch (e: IllegalArgumentException) {
            NavigationScreen.TutorialBottomSheet
        }
        // Type 1 selects the graph-building branch, whose casts expect the slots in this order:
        // view model, controller, launcher, permission state, bottom-sheet navigator.
        NavHost(
            navController = navController,
            startDestination = lastRoute.route,
            builder = {
                NavGraphBuilderContent(viewModel, navController, permissionLauncher, permissionState, modalBottomSheetState, 1)
                    .invoke(this)
            },
        )
        // Confirming the dialog resets the app through RegistrationCallback type 0; the retry and
        // snackbar callbacks do nothing.
        FlowFactory.ErrorDialog(
            onConfirm = RegistrationCallback(viewModel, 0),
            onRetry = EmptyAction,
            confirmText = stringResource(R.string.dialog_registration_error_confirm),
            title = stringResource(R.string.dialog_registration_error_title),
            description = stringResource(R.string.dialog_registration_error_text),
            state = registrationState,
            onSnackbarCallback = NoOpResultHandler,
        )
        val error = viewModel.lastError
        if (error != null) {
            // Only a ZalbevikError can take the profile-error path, and only once the email is
            // verified; any other error goes on to the snackbar check.
            if (viewModel.isEmailVerified() && error is ZalbevikError) {
                val code = error.errorCode
                if (code == "PROFILE_EMAIL_INVALID" || code == "PROFILE_PHONE_NUMBER_INVALID") {
                    registrationState.setProfileError(true)
                    viewModel.lastError = null
                    // Clearing lastError means later recompositions skip this block, and returning
                    // here keeps this error out of the snackbar.
                    return
                }
            }
            // While the registration state already shows an error, the snackbar is held back but
            // lastError stays set, so it can appear on a later recomposition.
            if (!registrationState.isShowingError()) {
                AppContainer.showErrorSnackbar(error, RegistrationCallback(viewModel, 1))
            }
        }
    }
}
