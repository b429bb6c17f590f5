package gc

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Handles the logic for resetting or completing the check-in slider when a drag stops.
 *
 * @param offset The current offset of the slider.
 * @param threshold The threshold value that determines whether to reset or complete the action.
 * @param progress The progress state of the slider, restored when the slider is reset.
 * @param target The final target offset if the threshold is met.
 * @param onCheckIn The callback triggered when the check-in action is completed.
 * @param triggered A mutable state indicating whether the check-in action has been triggered.
 */
internal class CheckInSliderReset(
    val offset: Animatable<Float, AnimationVector1D>,
    val threshold: Double,
    val progress: Animatable<Float, AnimationVector1D>,
    val target: Double,
    val onCheckIn: () -> Unit,
    val triggered: MutableState<Boolean>
) : suspend (CoroutineScope, Float) -> Unit {
    /**
     * Velocity is ignored; only the resting position decides the outcome.
     */
    override suspend operator fun invoke(coroutineScope: CoroutineScope, velocity: Float) {
        // With maxOffset 900 the threshold is 765. At 700 the slider returns to 0, and at 800 it
        // completes.
        if (offset.value < threshold) {
            offset.animateTo(0f)
        } else {
            offset.animateTo(target.toFloat())
            // This is set only after the slide to the end finishes. It keeps the drag handler from
            // moving the slider again.
            triggered.value = true
            onCheckIn()
            // The return skips the fade-in, so the label stays hidden after check-in.
            return
        }
        // After a reset the label fades back in once the slider is at 0.
        progress.animateTo(1f)
    }
}
