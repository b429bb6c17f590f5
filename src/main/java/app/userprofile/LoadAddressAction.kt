/*
 * Fetches the stored address on the IO dispatcher, then passes it to updateAddress in the
 * launching context; a null result changes nothing, and any exception becomes a mapped error
 * message.
 */
package app.userprofile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun AddressEditViewModel.loadAddress() {
    viewModelScope.launch {
        try {
            val address = withContext(Dispatchers.IO) {
                addressRepository.getAddress()
            }

            if (address != null) {
                updateAddress(address)
            }
        } catch (exception: Exception) {
            errorMessageState.value = errorMapper.map(exception)
        }
    }
}
