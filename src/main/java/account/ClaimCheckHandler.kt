/*
 * Asks the profile API whether the current profile can be claimed: POSSIBLE or MORE_THAN_ONE marks
 * it claimable and clears busy, and any other status logs out.
 */
package account

import de.db.dbs.traviolib.api.v1.HttpStatusCode
import de.db.dbs.traviolib.api.v1.model.ClaimStatus

class ClaimCheckHandler(val viewModel: RegistrationViewModel) {
    suspend operator fun invoke() {
        try {
            val res = viewModel.userProfileApi.checkClaim(viewModel.userProfile)
            if (res == ClaimStatus.POSSIBLE || res == ClaimStatus.MORE_THAN_ONE) {
                viewModel.isAccountClaimable = true
                viewModel.isBusy = false
            } else {
                viewModel.logout()
            }
        } catch (e: Exception) {
            val error = viewModel.errorMapper.map(e)
            // A NotFound error logs out like an unclaimable result; other errors keep the session
            // and are shown through lastError.
            if (error.httpStatus == HttpStatusCode.NotFound.code) {
                viewModel.logout()
            } else {
                viewModel.isBusy = false
                viewModel.lastError = e
            }
        }
    }
}
