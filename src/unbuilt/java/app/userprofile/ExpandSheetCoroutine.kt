package app.userprofile

import app.compose.i3_2
import app.compose.j3_2
import kotlinx.coroutines.CoroutineScope

internal class ExpandSheetCoroutine(
	private val sheetState: i3_2,
) : suspend (CoroutineScope) -> Unit {

	/**
	 * Moves the sheet to the Expanded state when the coroutine runs.
	 */
	override suspend fun invoke(scope: CoroutineScope) {
		sheetState.b(j3_2.Expanded)
	}
}
