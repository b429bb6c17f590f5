/*
 * Coroutine body that, on each frame while its scope is active, re-reads the owner view's screen
 * position and asks the popup to refresh its parent bounds only when that position has moved.
 */
package app.ui.popup

import androidx.compose.runtime.withFrameNanos
import app.frameclock.checkFramePolicy
import app.framepolicy.FramePolicyKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class PopupPositionTracker(
    val popup: PopupHost,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope): Unit {
        // Once per frame, compare the owner view's screen location with the last one.
        while (p1.isActive) {
            checkFramePolicy(coroutineContext[FramePolicyKey])
            withFrameNanos(LongConsumerLambda)
            val location = popup.locationOnScreen
            val oldX = location[0]
            val oldY = location[1]
            // This call writes into the array just read, so the old coordinates are copied out
            // before it.
            popup.ownerView.getLocationOnScreen(location)
            if (oldX != location[0] || oldY != location[1]) {
                popup.updateParentBounds()
            }
        }
    }
}
