/*
 * Builds the FrameProgress on the first frame and keeps it in a shared holder, so that a
 * FrameUpdateLambda built on the same holder can advance it on later frames. The first frame's
 * time fills two of its arguments.
 */
package app.flow

import app.ticket.TicketScreens
import kotlin.jvm.internal.Ref

/** First-frame callback: builds the [FrameProgress], applies the frame and publishes it in [resultHolder]. */
class FrameCallbackLambda(
    val resultHolder: Ref.ObjectRef<Any?>,
    val initialValue: Any?,
    val animation: AnimationPlan,
    val velocity: VelocityVector,
    val ownerRef: ItemSize,
    val scope: Float,
    val onComplete: (Any?) -> Unit,
) : (Long) -> Unit {

    override fun invoke(frameTime: Long) {
        val progress = FrameProgress(
            initialValue,
            animation.typeConverter(),
            velocity,
            frameTime,
            animation.targetValue(),
            frameTime,
            ClearFlagAction(0, ownerRef)
        )

        TicketScreens.applyFrame(progress, frameTime, scope, animation, ownerRef, onComplete)
        // Stored only after applyFrame returns, so the holder stays empty until the first frame
        // has been applied.
        resultHolder.element = progress
    }
}
