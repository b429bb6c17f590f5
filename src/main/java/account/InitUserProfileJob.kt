/*
 * Sends the view model's user profile to the shared library instance's profile API. On success it
 * marks the user registered and moves registration to the payment screen; on failure it logs a
 * warning and stores the error.
 */
package account

import logging.AppLogger
import de.db.dbs.zalbevik.navigation.NavigationScreen
import de.db.dbs.traviolib.ZalbevikLib

suspend fun initUserProfileJob(viewModel: RegistrationViewModel) {
    try {
        val userProfileApi = ZalbevikLib.getInstance().userProfileApi
        val userProfile = viewModel.userProfile
        userProfileApi.initUserProfile(userProfile)

        AppLogger.info("Init User successfully.")

        viewModel.isRegistered = true
        viewModel.isBusy = false
        viewModel.setRegistrationState(NavigationScreen.PaymentScreen)
    } catch (e: Exception) {
        AppLogger.warn("Cannot init User Profile: %s",e.toString())

        viewModel.isBusy = false
        viewModel.lastError = e
    }
}
