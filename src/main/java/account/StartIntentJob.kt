/*
 * Builds the SSO authorisation intent and passes it to onResult. A null intent skips the callback,
 * and any exception goes to lastError.
 */
package account

import android.content.Intent

suspend fun startIntentJob(viewModel: RegistrationViewModel, onResult: (Intent) -> Unit) {
    viewModel.isBusy = true

    try {
        val authenticator = viewModel.ssoAuthenticator.value as SsoAuthenticator
        authenticator.createAuthIntent()?.also {
            onResult(it)
        }
    } catch (e: Exception) {
        viewModel.lastError = e
    }

    viewModel.isBusy = false
}
