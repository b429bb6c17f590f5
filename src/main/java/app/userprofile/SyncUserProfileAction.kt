/*
 * Launches a user profile sync in the view model scope and turns any exception into a mapped error
 * message.
 */
package app.userprofile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun AddressEditViewModel.syncUserProfileAction() {
    viewModelScope.launch {
        try {
            getUserProfileApi().syncUserProfile()
        } catch (exception: Exception) {
            errorMessageState.value = errorMapper.map(exception)
        }
    }
}
