/*
 * Runs once per animation frame during a decay scroll of a lazy list. It scrolls by the change in
 * the animated value since the last frame and records the new value and velocity in the shared
 * refs. It cancels the animation when the scroll stops being fully consumed, when no current item
 * exists, or when the target item is reached. In reverse mode it also stops when the list is about
 * to pass item `index`.
 */
package app.ui.lazylist

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.jvm.internal.Ref

class FlingDecayAnimation(
    private val velocityRef: Ref.FloatRef,
    private val scrollState: ScrollScope,
    private val offsetRef: Ref.FloatRef,
    private val layoutInfo: JourneyViewModel,
    private val reverse: Boolean,
    private val index: Int
) : (AnimationScope<Float, AnimationVector1D>) -> Unit {

    override fun invoke(anim: AnimationScope<Float, AnimationVector1D>) {
        // `velocityRef` holds the animated value from the previous frame: a previous value of 100
        // and a current value of 130 give a delta of 30.
        val delta = anim.value - velocityRef.element
        val consumed = scrollState.scrollBy(delta)
        velocityRef.element = anim.value
        offsetRef.element = anim.velocity
        val consumedDiff = kotlin.math.abs(delta - consumed)
        // If the delta is 30 but `scrollBy` consumes only 20, the gap of 10 exceeds 0.5 and the
        // animation stops, because the list can no longer follow.
        if (consumedDiff > 0.5f) {
            anim.cancelAnimation()
        }

        val visible = layoutInfo.layout.currentItem()
        if (visible != null) {
            if (anim.isRunning && reverse) {
                val vel = anim.velocity
                val firstVisible = visible.lazyListItem
                // Positive velocity stops one item before `index`, and negative velocity stops at
                // `index` itself.
                if (vel > 0f && firstVisible.index == index - 1 ||
                    anim.velocity < 0f && firstVisible.index == index
                ) {
                    anim.cancelAnimation()
                }
            }
            // The `ScrollByFunction` of kind 0 gives `reachedTarget` a way to scroll the same
            // `scrollState`.
            if (anim.isRunning && JourneyViewModel.reachedTarget(
                    layoutInfo,
                    anim,
                    visible,
                    index,
                    ScrollByFunction(scrollState, 0)
                )
            ) {
                anim.cancelAnimation()
            }
        } else {
            // With no current item there is nothing to measure against, so the animation is
            // cancelled.
            anim.cancelAnimation()
        }
    }
}
