package app.flow

import app.ticket.TicketScreens
import app.frame.FrameStep
import app.snapshot.SnapshotFlows
import app.ui.FlowOps
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Runs [transition] frame by frame for as long as the coroutine lives. */
class AnimationLoopSuspend(
    val transition: RepeatingTransition,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val durationScale = Ref.FloatRef()
        // The scale starts at 1. FrameStep receives the ref and can change it between frames.
        durationScale.element = 1.0f

        // This never exits by itself. It ends only on cancellation or when a call throws.
        while (true) {
            TicketScreens.withFrame(FrameStep(transition, durationScale, scope, 2))

            // While the scale is zero, wait for the observed scale flow to pass ScaleResumeCheck.
            if (durationScale.element == 0.0f) {
                // Kind 0 of MultiActionLambda reads the duration scale from the scope's coroutine
                // context.
                val scaleFlow = SnapshotFlows.observe(MultiActionLambda(scope, 0))
                FlowOps.awaitFirst(scaleFlow, ScaleResumeCheck(null))
            }
        }
    }
}
