/*
 * Shares state between a nested scroll node and its users: the parent connection that post-scroll
 * and fling calls forward to, returning zero when none is attached, and the source of the
 * coroutine scope.
 */
package app.nestedscroll

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope

internal class NestedScrollCoordinator {
    /**
     * Reads coroutineScope at call time; NestedScrollNode replaces this with a lookup that walks
     * up to its topmost node.
     */
    var scopeProvider: () -> CoroutineScope? = { coroutineScope }
    var coroutineScope: CoroutineScope? = null
    var parentConnection: NestedScrollConnection? = null

    fun requireCoroutineScope(): CoroutineScope {
        return scopeProvider() ?: error(
            "in order to access nested coroutine scope you need to attach dispatcher " +
                "to the `Modifier.nestedScroll` first."
        )
    }

    suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity =
        parentConnection?.onPostFling(consumed, available) ?: Velocity.Zero

    fun onPostScroll(consumed: Offset, available: Offset, source: Int): Offset =
        parentConnection?.onPostScroll(consumed, available, source) ?: Offset.Zero

    suspend fun onPreFling(available: Velocity): Velocity =
        parentConnection?.onPreFling(available) ?: Velocity.Zero
}
