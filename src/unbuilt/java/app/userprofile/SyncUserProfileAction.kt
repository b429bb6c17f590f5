package app.userprofile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Returns at once; failures only surface through errorMessageState.
 */
fun AddressEditViewModel.syncUserProfile() {
    viewModelScope.launch {
        try {
            userProfileApi.syncUserProfile()
        } catch (exception: Exception) {
            errorMessageState.value = errorMapper.map(exception)
        }
    }
}
