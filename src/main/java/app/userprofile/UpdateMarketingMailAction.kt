/*
 * Changes the marketing mail state only when the requested setting differs from the current one.
 * The current state counts as receiving mail when it is ACCEPTED or PENDING, and any exception
 * becomes an error message.
 */
package app.userprofile

import androidx.lifecycle.viewModelScope
import marketing.MarketingMailState
import kotlinx.coroutines.launch

fun AddressEditViewModel.updateMarketingState(isEnabled: Boolean) {
    viewModelScope.launch {
        try {
            val marketingMailState = userProfileFlow.value?.marketingMailState
            val hasReceiveMail =
                marketingMailState == MarketingMailState.ACCEPTED
                        || marketingMailState == MarketingMailState.PENDING

            // For example, isEnabled true with a DECLINED or null state requests PENDING, while
            // true with ACCEPTED sends nothing.
            if (isEnabled != hasReceiveMail) {
                getUserProfileApi().setMarketingMailState(
                    if (isEnabled)
                        MarketingMailState.PENDING
                    else
                        MarketingMailState.DECLINED
                )
            }
        } catch (exception: Exception) {
            errorMessageState.value = errorMapper.map(exception)
        }
    }
}
