/*
 * Verifies a claim code, then syncs the user profile, stores the bottom-navigation screen as the
 * registration state and marks the view model authenticated.
 */
package account

import app.storage3.SharedAppPreferences
import de.db.dbs.zalbevik.navigation.NavigationScreen
import de.db.dbs.traviolib.ZalbevikLib

suspend fun claimVerifyJob(viewModel: RegistrationViewModel, claimToken: String) {
    try {
        val userProfileApi = ZalbevikLib.getInstance().userProfileApi
        userProfileApi.verifyClaim(oneTimeCode = claimToken)

        val userProfile = ZalbevikLib.getInstance().userProfileApi.syncUserProfile()
        // The !! throws if the sync returns null, and the catch then records that in lastError.
        viewModel.hasValidPaymentDetails = userProfile!!.validPaymentDetails

        // Payment info is synced only when the busy flag is still set at this point.
        if (viewModel.isBusy) {
            val upApi = viewModel.userProfileApi
            upApi.syncPaymentInfo()
        }

        (viewModel.viewStateStore as SharedAppPreferences).setRegistrationState(NavigationScreen.ZalbevikBottomNavigation)
        viewModel.isAuthenticated = true
    } catch (e: Exception) {
        viewModel.lastError = e
        viewModel.isBusy = false
    }
}
