package gc

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles drag gestures on the check-in slider.
 *
 * @param offset The current offset of the slider.
 * @param maxOffset The maximum allowable offset for the slider.
 * @param scope The coroutine scope for handling gestures and animations.
 * @param triggered A mutable state indicating whether the check-in action has been triggered.
 * @param startOffset The label fade value, updated from the slider position while dragging.
 */
internal class SliderDragHandler(
    val offset: Animatable<Float, AnimationVector1D>,
    val maxOffset: Double,
    val scope: CoroutineScope,
    val triggered: MutableState<Boolean>,
    val startOffset: Animatable<Float, AnimationVector1D>
) : (Float) -> Unit {
    /**
     * Called with every horizontal drag delta, in pixels.
     */
    override fun invoke(dragAmount: Float) {
        val newOffset = offset.value + dragAmount
        // The check uses the position after the delta. A delta that would leave 0..maxOffset is
        // dropped whole rather than clamped, so a fast drag can stop short of an edge. Nothing
        // moves once triggered.
        if (newOffset.toDouble() in 0.0..maxOffset && !triggered.value) {
            // The label fades out as the slider approaches the end
            val animationOffset = 1f - offset.value / maxOffset.toFloat()

            // Move the slider by the drag amount
            scope.launch(
                block = CheckInSliderAnimation(startOffset, animationOffset, offset, dragAmount)
            )
        }
    }
}
