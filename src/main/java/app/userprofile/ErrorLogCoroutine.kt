package app.userprofile

import androidx.compose.runtime.MutableState
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

internal class ErrorLogCoroutine(
	private val errorReporter: SnackbarHostState,
	private val viewModel: PaymentProfile,
	private val errorState: MutableState<Throwable?>,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		// A missing error or message shows no snackbar. Clearing afterwards stops the same error
		// being reported again.
		errorState.value?.message?.let { errorReporter.showSnackbar(it) }
		viewModel.getErrorMessageState().value = null
	}

}
