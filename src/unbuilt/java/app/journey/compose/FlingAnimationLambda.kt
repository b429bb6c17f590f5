/*
 * Runs a fling along the SwipeState's orientation axis. It picks that axis's component of the
 * given velocity, flips its sign when reverseDirection is set, and passes it to the state's fling
 * behavior. It writes the returned value into the shared reference, flipped back to the same sign
 * convention.
 */
package app.journey.compose

import androidx.compose.ui.unit.Velocity
import app.lambda.ScrollDeltaLambda
import kotlin.jvm.internal.Ref

internal class FlingAnimationLambda(
    private val activity: SwipeState,
    private val reference: Ref.ObjectRef<Velocity>,
    private val left: Velocity
) : suspend (ScrollScope) -> Unit {

    override suspend fun invoke(scope: ScrollScope) {
        val flingScope = FlingScrollScope(activity, ScrollDeltaLambda(5, activity, scope))
        val flingBehavior = activity.flingBehavior
        // Read before the fling, so the other axis is preserved from this snapshot.
        val current = reference.element
        val available = if (activity.orientation == Orientation.Horizontal) {
            left.x
        } else {
            left.y
        }
        // For example, vertical orientation with left.y = 1200 and reverseDirection set flings
        // with -1200.
        val initialVelocity = if (activity.reverseDirection) available * -1 else available
        var consumed = with(flingBehavior) { flingScope.performFling(initialVelocity) }
        if (activity.reverseDirection) {
            consumed *= -1f
        }
        // Only the active axis is replaced; the other keeps current's value.
        reference.element = if (activity.orientation == Orientation.Horizontal) {
            current.copy(x = consumed)
        } else {
            current.copy(y = consumed)
        }
    }
}
