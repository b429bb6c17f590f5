/*
 * Returns a deferred scroll: nothing moves until the suspend block runs in a CoroutineScope, where
 * it does one scrollBy; a null scrollState fails its cast only then, not when the lambda is
 * created.
 */
package app.compose.lambda

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollBy
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls [scrollState] by [forwardDelta] when [reverse] is set, otherwise by [backwardDelta].
 */
fun scrollByDeltaSuspend(
    reverse: Boolean,
    scrollState: ScrollableState?,
    forwardDelta: Float,
    backwardDelta: Float
): suspend CoroutineScope.() -> Unit = {
    val state = scrollState as ScrollableState
    when {
        reverse -> state.scrollBy(forwardDelta)
        else -> state.scrollBy(backwardDelta)
    }
}
