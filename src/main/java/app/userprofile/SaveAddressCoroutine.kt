package app.userprofile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Persists the address from the form on the IO dispatcher, then marks it as submitted through
 * [submittedState] or stores the mapped error in [errorMessageState]. [savingState] is cleared
 * when done, whether the save succeeded or not.
 */
internal class SaveAddressCoroutine(
    private val viewModel: AddressEditViewModel
) {
    /**
     * The scope parameter is not used; all work runs in the caller's coroutine.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // Repository and address are read on the caller's dispatcher, before switching to IO.
            val repository = viewModel.addressRepositoryLazy.value
            val address = viewModel.address
            withContext(Dispatchers.IO) {
                repository.updateAddress(address)
            }
            // Reached only when updateAddress returns without throwing.
            viewModel.submittedState.value = true
        } catch (e: Exception) {
            viewModel.errorMessageState.value = viewModel.errorMapperLazy.value.map(e)
        } finally {
            // Runs after success, failure or cancellation, so the saving flag never stays set.
            viewModel.savingState.value = false
        }
    }
}
