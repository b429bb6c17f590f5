@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package de.db.dbs.zalbevik.navigation

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import account.RegistrationViewModel
import account.SsoLoginHandler
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import routing.navigateTo
import app.core.AccountResetter
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import org.koin.java.KoinJavaComponent.inject
import uistate.RegistrationState

/** The permissions the onboarding step asks for (the manifest's runtime permissions). */
private val onboardingPermissions = listOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACTIVITY_RECOGNITION,
    Manifest.permission.POST_NOTIFICATIONS,
)

/**
 * The app's navigation host (the main-host member of the merged AppContainer holder): the
 * bottom-sheet layout of the sheet navigator, around the registration graph whose start is the
 * stored registration state (RegistrationNavContent). While it is shown, an app reset from the
 * library's reset flow (AppResetObserver) clears the registration and returns to its start.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun ZalbevikNavHost(navController: NavHostController, bottomSheetNavigator: BottomSheetNavigator) {
    val viewModel = viewModel<RegistrationViewModel>()
    val registrationState = remember { RegistrationState() }
    // The registration method step's single sign-on: the provider's sign-in (AppAuth's activity) hands its result to
    // SsoLoginHandler, which opens the step it leads to.
    val scope = rememberCoroutineScope()
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.let { data -> scope.launch { SsoLoginHandler(viewModel, data) { navigateTo(navController, it) }.invoke() } }
    }
    val permissionState = rememberMultiplePermissionsState(onboardingPermissions)
    val context = LocalContext.current
    LaunchedEffect(viewModel, navController) {
        AppResetObserver(viewModel, navController, context, inject(AccountResetter::class.java))(this)
    }
    ModalBottomSheetLayout(bottomSheetNavigator) {
        RegistrationNavContent(navController, viewModel, registrationState, permissionLauncher, permissionState, bottomSheetNavigator).Content()
    }
}
