package gc

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

/**
 * Moves the check-in slider while it is being dragged.
 *
 * @param offset The animated value snapped to [start].
 * @param start The value [offset] is snapped to.
 * @param end The slider offset, moved by [end2].
 * @param end2 The drag amount added to [end].
 */
internal class CheckInSliderAnimation(
    val offset: Animatable<Float, AnimationVector1D>,
    val start: Float,
    val end: Animatable<Float, AnimationVector1D>,
    val end2: Float,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs once per drag delta, launched from SliderDragHandler.
     */
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // snapTo applies the fade value at once, so the label tracks the finger without animation
        // lag.
        offset.snapTo(start)
        // end.value is read when the coroutine runs, not at launch, so successive deltas add up
        // instead of overwriting each other.
        end.snapTo(end.value + end2)
    }
}
