/*
 * Tracks one drag gesture: waits for a press, waits for a drag to start, reports its position, and
 * follows the drag. It then calls onTrue if the drag completed or onFalse if it did not.
 */
package app.journey.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUp

internal class CleanupSuspendLambda(
    private val onResult: (Offset) -> Unit,
    private val onTrue: () -> Unit,
    private val onFalse: () -> Unit,
    private val content: (PointerInputChange, Offset) -> Unit
) : suspend (AwaitPointerEventScope) -> Unit {

    override suspend fun invoke(activity: AwaitPointerEventScope) {
        val down = activity.awaitFirstDown(PointerEventPass.Main, false)
        // If no drag starts, it returns early without calling onResult, onTrue or onFalse.
        val drag = awaitDragStart(down.id, activity) ?: return
        onResult(drag.position)
        // The drag result chooses which callback runs below.
        val completed = activity.drag(drag.id, DragChangeLambda(1, content))
        val callback = if (completed) {
            // Consume the pointers that have just been lifted.
            val changes = activity.currentEvent.changes
            // Lifted pointers in the final event are consumed before onTrue runs, so they are not
            // handled again elsewhere.
            for (index in changes.indices) {
                val change = changes[index]
                if (change.changedToUp()) {
                    change.consume()
                }
            }
            onTrue
        } else {
            onFalse
        }
        // Exactly one of onTrue or onFalse runs per started drag.
        callback()
    }
}
