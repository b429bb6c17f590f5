package account

import kotlin.jvm.internal.Ref

suspend fun claimMailAddressJob(viewModel: RegistrationViewModel, mail: Ref.ObjectRef<String>) {
    try {
        val userProfileApi = viewModel.userProfileApi
        // Reads the ref's element at call time, so the current value is sent.
        userProfileApi.claimMailAddress(phoneNumber = mail.element)

        viewModel.isRegistered = true
        // The claim screen waits for this flag to open the claim code step.
        viewModel.isAuthenticated = true
    } catch (e: Exception) {
        viewModel.lastError = e
    }
    // Runs after both success and error.
    viewModel.isBusy = false
}
