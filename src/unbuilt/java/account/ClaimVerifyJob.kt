package account

import app.storage3.SharedAppPreferences
import de.db.dbs.zalbevik.navigation.NavigationScreen
import de.db.dbs.traviolib.ZalbevikLib

suspend fun claimVerifyJob(viewModel: RegistrationViewModel, claimToken: String) {
    try {
        val userProfileApi = ZalbevikLib.getInstance().userProfileApi
        // The claim is verified before syncing, so the synced profile reflects it.
        userProfileApi.verifyClaim(oneTimeCode = claimToken)

        val userProfile = ZalbevikLib.getInstance().userProfileApi.syncUserProfile()
        viewModel.hasValidPayment.value = userProfile.validPaymentDetails

        // Payment info is synced only while the view model still reports busy.
        if (viewModel.isBusy()) {
            val upApi = viewModel.getUserProfileApi2()
            upApi.syncPaymentInfo()
        }

        (viewModel.getViewStateStore() as SharedAppPreferences).setRegistrationState(NavigationScreen.ZalbevikBottomNavigation)
        // Reached only after the registration state is saved.
        viewModel.isAuthenticating.value = true
    } catch (e: Exception) {
        viewModel.setError(e)
        viewModel.setBusy(false)
    }
}
