/*
 * Blanks the address fields, deletes the stored address on the IO dispatcher, and sets submitted
 * on success or a mapped error message otherwise.
 */
package app.userprofile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

fun AddressEditViewModel.clearAddress() {
    viewModelScope.launch(Dispatchers.IO) {
        try {
            address.line1 = ""
            address.postalCode = ""
            address.town = ""

            addressRepository.deleteAddress()

            submittedState.value = true
        } catch (exception: Exception) {
            errorMessageState.value = errorMapper.map(exception)
        } finally {
            // Runs after success and failure alike, so the saving flag is cleared either way.
            savingState.value = false
        }
    }
}
