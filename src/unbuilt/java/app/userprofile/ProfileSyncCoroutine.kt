package app.userprofile

import app.compose.i3_2
import kotlinx.coroutines.CoroutineScope

internal class ProfileSyncCoroutine(
	private val sheetState: i3_2,
) : suspend (CoroutineScope) -> Unit {

	/**
	 * Makes a single call on the sheet state; the scope goes unused.
	 */
	override suspend fun invoke(scope: CoroutineScope) {
		sheetState.k()
	}

}
