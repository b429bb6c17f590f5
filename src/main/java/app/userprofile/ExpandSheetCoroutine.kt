/*
 * Shows the given modal bottom sheet when run as a coroutine body, suspending until show()
 * returns.
 */
package app.userprofile

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class ExpandSheetCoroutine(
	private val sheetState: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		sheetState.show()
	}
}
