/*
 * Links nested scroll nodes into a chain through a modifier local: each node reads the nearest
 * enclosing node as its parent and provides itself to nodes below. Before a scroll or fling,
 * ancestors take their share first, topmost first; after one, this connection goes first and what
 * is left passes up. The coroutine scope comes from the topmost node's coordinator.
 */
package app.nestedscroll

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalProvider
import androidx.compose.ui.modifier.ModifierLocalReadScope
import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope

internal class NestedScrollNode(
    val coordinator: NestedScrollCoordinator,
    val connection: NestedScrollConnection
) : ModifierLocalConsumer, ModifierLocalProvider<NestedScrollNode?>, NestedScrollConnection {
    /**
     * Snapshot state, so code that reads parentNode under snapshot observation sees parent
     * changes.
     */
    val parentNodeState = mutableStateOf<NestedScrollNode?>(null)
    val parentNode: NestedScrollNode?
        get() = parentNodeState.value

    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        parentNodeState.value = with(scope) { NestedScrollNodeKey.current }
        // Keeps the coordinator's forwarding in step with the chain; with no enclosing node both
        // are null.
        coordinator.parentConnection = parentNode
    }

    init {
        // From here on, requireCoroutineScope on the coordinator resolves through the parent chain
        // and throws here instead of returning null.
        coordinator.scopeProvider = { requireScope() }
    }

    override val key: ProvidableModifierLocal<NestedScrollNode?>
        get() = NestedScrollNodeKey

    override val value: NestedScrollNode
        get() = this

    fun requireScope(): CoroutineScope =
        parentNode?.requireScope() ?: coordinator.coroutineScope ?: error(
            "in order to access nested coroutine scope you need to attach dispatcher " +
                "to the `Modifier.nestedScroll` first."
        )

    override suspend fun onPreFling(available: Velocity): Velocity {
        val consumedByParent = parentNode?.onPreFling(available) ?: Velocity.Zero
        // Example: available (10, 0), parent takes (4, 0); this connection sees (6, 0), and the
        // returned total counts both shares.
        val consumedBySelf = connection.onPreFling(available - consumedByParent)
        return consumedByParent + consumedBySelf
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val consumedBySelf = connection.onPostFling(consumed, available)
        val consumedByParent = parentNode?.onPostFling(
            consumed + consumedBySelf,
            available - consumedBySelf
        ) ?: Velocity.Zero
        return consumedBySelf + consumedByParent
    }

    override fun onPreScroll(source: Int, available: Offset): Offset {
        val consumedByParent = parentNode?.onPreScroll(source, available) ?: Offset.Zero
        val consumedBySelf = connection.onPreScroll(source, available - consumedByParent)
        return consumedByParent + consumedBySelf
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: Int): Offset {
        val consumedBySelf = connection.onPostScroll(consumed, available, source)
        val consumedByParent = parentNode?.onPostScroll(
            consumed + consumedBySelf,
            available - consumedBySelf,
            source
        ) ?: Offset.Zero
        return consumedBySelf + consumedByParent
    }
}
