package h0

import account.RegistrationViewModel
import account.startIntentJob
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.theme2.appDimens
import app.theme2.titleStyle
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.navigation.NavigationScreen

/**
 * The registration method step (the registration graph builds it with kind 4): a new account
 * starts with the phone number, an existing one is claimed through its phone number or signed in
 * through single sign-on. The step is kept as the registration state, so a restart comes back here.
 */
@Suppress("unused")
class RegistrationMethodScreenContent(
    private val viewModel: RegistrationViewModel,
    private val navController: NavHostController,
    private val permissionLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val kind: Int,
) {
    @Composable
    fun renderContent() {
        LaunchedEffect(Unit) { viewModel.setRegistrationState(NavigationScreen.RegistrationMethodSelectionScreen) }
        Column(Modifier.fillMaxWidth().padding(appDimens().screenPadding)) {
            Text(stringResource(R.string.registration_method_headline), style = MaterialTheme.typography.titleStyle())
            Button({ navController.navigate(NavigationScreen.PhoneNumberScreen.route) }, Modifier.fillMaxWidth().padding(top = appDimens().spacingM)) {
                Text(stringResource(R.string.registration_method_phone))
            }
            OutlinedButton({ navController.navigate(NavigationScreen.ClaimPhoneNumberScreen.route) }, Modifier.fillMaxWidth().padding(top = appDimens().spacingS)) {
                Text(stringResource(R.string.registration_method_claim))
            }
            // Single sign-on: the provider's sign-in page opens through the launcher, whose result SsoLoginHandler takes.
            val scope = rememberCoroutineScope()
            OutlinedButton({ scope.launch { startIntentJob(viewModel) { permissionLauncher.launch(it) } } }, Modifier.fillMaxWidth().padding(top = appDimens().spacingS)) {
                Text(stringResource(R.string.registration_method_sso))
            }
        }
    }
}
