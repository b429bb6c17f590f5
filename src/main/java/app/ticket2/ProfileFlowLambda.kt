/*
 * A Function0 used by TicketViewModel for its profile flow. Mode 0 returns the profile API's flow,
 * and any other mode starts a profile sync.
 */
package app.ticket2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileFlowLambda(val viewModel: TicketViewModel, val mode: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (mode) {
            0 -> viewModel.userProfileApi.userProfileFlow

            else -> {
                // The sync runs on the IO dispatcher and is tied to the view model's scope, so
                // clearing the view model cancels it. The caller gets Unit at once.
                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.userProfileApi.syncUserProfile() }
                Unit
            }
        }
    }
}
