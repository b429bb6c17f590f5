/*
 * On each later frame, advances the FrameProgress that FrameCallbackLambda stored in the shared
 * holder, so it must only run after that callback.
 */
package app.flow

import app.ticket.TicketScreens
import kotlin.jvm.internal.Ref

/** Per-frame callback: applies the frame to the [FrameProgress] held in [resultHolder]. */
class FrameUpdateLambda(
    val resultHolder: Ref.ObjectRef<Any?>,
    val scope: Float,
    val animation: AnimationPlan,
    val ownerRef: ItemSize,
    val onComplete: (Any?) -> Unit,
) : (Long) -> Unit {

    override fun invoke(frameTime: Long) {
        // The !! throws a NullPointerException if this runs before the first-frame callback has
        // filled the holder.
        val currentState = resultHolder.element!!

        TicketScreens.applyFrame(
            currentState as FrameProgress,
            frameTime,
            scope,
            animation,
            ownerRef,
            onComplete,
        )
    }
}
