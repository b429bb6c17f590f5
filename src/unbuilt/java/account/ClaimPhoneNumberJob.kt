package account

suspend fun claimPhoneNumberJob(viewModel: RegistrationViewModel) {
    try {
        val userProfileApi = viewModel.getUserProfileApi2()
        userProfileApi.claimPhoneNumber()

        // Set only if the claim succeeded. Busy is cleared on both paths.
        viewModel.isInitialized.value = true
        viewModel.setBusy(false)
    } catch (e: Exception) {
        viewModel.setError(e)
        viewModel.setBusy(false)
    }
}
