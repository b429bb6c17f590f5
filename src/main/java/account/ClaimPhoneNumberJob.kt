/*
 * Claims the phone number through the view model's profile API and marks it authenticated, or
 * stores the exception; busy clears either way.
 */
package account

suspend fun claimPhoneNumberJob(viewModel: RegistrationViewModel) {
    try {
        val userProfileApi = viewModel.userProfileApi
        userProfileApi.claimPhoneNumber()

        viewModel.isAuthenticated = true
        viewModel.isBusy = false
    } catch (e: Exception) {
        viewModel.lastError = e
        viewModel.isBusy = false
    }
}
