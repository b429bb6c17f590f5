/*
 * Suspends while the view model's user profile flow is collected, until that flow completes.
 */
package app.checkin4

import androidx.compose.ui.platform.t2_2

class UserProfileCollector(private val viewModel: CheckInViewModel) {

    suspend fun collect() {
        viewModel.userProfileFlow.collect(t2_2(viewModel, 3))
    }
}
