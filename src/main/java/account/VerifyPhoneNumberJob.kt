/*
 * Submits phoneNumber as the one-time code and branches on the returned claim status. POSSIBLE
 * marks the account claimable and saves CLAIM_DISMISSED as true, and any other status marks
 * payment info as needed.
 */
package account

import app.storage3.SharedAppPreferences
import de.db.dbs.traviolib.api.v1.model.ClaimStatus

suspend fun verifyPhoneNumberJob(viewModel: RegistrationViewModel, phoneNumber: String) {
    try {
        val userProfileApi = viewModel.userProfileApi
        val result: ClaimStatus = userProfileApi.verifyPhoneNumber(
            oneTimeCode = phoneNumber,
        )

        // Busy is cleared before branching, so it is off whichever status comes back.
        viewModel.isBusy = false

        when (result) {
            ClaimStatus.POSSIBLE -> {
                viewModel.isAccountClaimable = true

                (viewModel.viewStateStore as SharedAppPreferences)
                    .preferences
                    .edit()
                    .putBoolean("CLAIM_DISMISSED", true)
                    .apply()
            }
            else ->
                viewModel.isPaymentInfoNeeded = true
        }
    } catch (e: Exception) {
        viewModel.isBusy = false
        viewModel.lastError = e
    }
}
