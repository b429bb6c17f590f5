/*
 * Picks a flow from the user profile API held by the view model: kind 0 gives payment info, and
 * any other value gives the user profile.
 */
package app.checkin4

import de.db.dbs.traviolib.api.v1.UserProfileApi
import kotlinx.coroutines.flow.Flow

class FlowSelector(private val viewModel: CheckInViewModel, private val kind: Int) : Function0<Flow<*>> {

    override fun invoke(): Flow<*> {
        val userProfileApi = viewModel.lazyAppConfig.value as UserProfileApi
        return when(kind) {
            0 -> userProfileApi.paymentInfoFlow
            else -> userProfileApi.userProfileFlow
        }
    }
}
