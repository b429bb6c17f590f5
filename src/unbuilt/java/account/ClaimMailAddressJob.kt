package account

import kotlin.jvm.internal.Ref

suspend fun claimMailAddressJob(viewModel: RegistrationViewModel, mail: Ref.ObjectRef<String>) {
    try {
        val userProfileApi = viewModel.getUserProfileApi2()
        // Reads the ref's element at call time, so the current value is sent.
        userProfileApi.claimMailAddress(phoneNumber = mail.element)

        viewModel.isRegistrationDone.value = true
    } catch (e: Exception) {
        viewModel.setError(e)
    }
    // Runs after both success and error.
    viewModel.setBusy(false)
}
