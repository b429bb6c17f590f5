/*
 * Runs a drag gesture inside a pointer input scope by passing a CleanupSuspendLambda to
 * awaitPointerEventScope. It calls onCancel if the coroutine is cancelled.
 */
package app.journey.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import java.util.concurrent.CancellationException

internal class CancellableSuspendLambda(
    private val onCancel: () -> Unit,
    private val onBlock: (Offset) -> Unit,
    private val onFinally: () -> Unit,
    private val inner: (PointerInputChange, Offset) -> Unit
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(context: PointerInputScope) {
        try {
            // Argument order differs from this class: onBlock receives the drag start position,
            // onFinally runs after a completed drag, and onCancel also runs when the drag ends
            // incomplete.
            val lambda = CleanupSuspendLambda(onBlock, onFinally, onCancel, inner)
            context.awaitPointerEventScope(lambda)
        } catch (e: CancellationException) {
            onCancel()
            // Rethrown so that cancellation still reaches the caller after onCancel.
            throw e
        }
    }
}
