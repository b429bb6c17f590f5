package app.userprofile

import kotlinx.coroutines.flow.StateFlow

// Index 0 selects the payment info flow, any other index the user profile flow.
fun AddressEditViewModel.getUserProfileApiWithFlows(index: Int): StateFlow<*> {
    // Negative indices also fall through to the user profile flow.
    return when (index) {
        0 -> getUserProfileApi().paymentInfoFlow
        else -> getUserProfileApi().userProfileFlow
    }
}
