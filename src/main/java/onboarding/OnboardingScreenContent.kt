/*
 * A Compose onboarding screen with one button that plays two roles: while a permission is missing
 * and no request has been made, it launches the system request; otherwise it navigates on.
 */
package onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.theme2.appDimens
import app.theme2.titleStyle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.navigation.NavigationScreen

/**
 * The onboarding permission step (the registration graph builds it with kind 11): the app asks
 * once for the permissions of permissionState; granted or not, the next press goes on to the
 * registration method.
 */
@Suppress("unused")
@OptIn(ExperimentalPermissionsApi::class)
class OnboardingScreenContent(
    private val kind: Int,
    private val permissionState: MultiplePermissionsState,
    private val navController: NavHostController,
) {
    @Composable
    fun renderContent() {
        // rememberSaveable keeps asked across configuration changes and saved-state restores, so a
        // rotated screen does not offer the request again.
        var asked by rememberSaveable { mutableStateOf(false) }
        Column(Modifier.fillMaxWidth().padding(appDimens().screenPadding)) {
            Text(stringResource(R.string.onboarding_permissions_headline), style = MaterialTheme.typography.titleStyle())
            Text(stringResource(R.string.onboarding_permissions_text), Modifier.padding(top = appDimens().spacingM))
            Button({
                // Example: with location denied, the first press sets asked and shows the dialog;
                // the second press navigates even if the user refused.
                if (!permissionState.allPermissionsGranted && !asked) {
                    asked = true
                    // The answer updates permissionState and recomposes the screen; the button
                    // does not wait for it.
                    permissionState.launchMultiplePermissionRequest()
                } else {
                    // navigate pushes the method screen onto the back stack, so going back returns
                    // to this step.
                    navController.navigate(NavigationScreen.RegistrationMethodSelectionScreen.route)
                }
            }, Modifier.fillMaxWidth().padding(top = appDimens().spacingM)) {
                Text(stringResource(R.string.button_continue))
            }
        }
    }
}
