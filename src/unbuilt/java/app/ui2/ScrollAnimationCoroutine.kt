/*
 * Animates the owner's animatable to the IntSize packed in initialOffset with the config's spec
 * and, only when the animation finishes uninterrupted, passes the owner's start size and the final
 * size to any configured listener.
 */
package app.ui2

import app.animation.AnimationEndReason
import app.unit.IntSize
import kotlinx.coroutines.CoroutineScope

class ScrollAnimationCoroutine(
    val owner: ScrollAnimationState,
    val initialOffset: Long,
    val config: ScrollConfig,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = owner.animatable.animateTo(IntSize(initialOffset), config.animationSpec)
        if (result.endReason == AnimationEndReason.Finished) {
            val listener = config.listener
            if (listener != null) {
                val startSize = owner.startSize
                listener.invoke(IntSize(startSize), result.endState.value)
            }
        }
    }
}
