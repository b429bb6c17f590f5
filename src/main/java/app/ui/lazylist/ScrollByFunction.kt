/*
 * Adapts `ScrollScope.scrollBy` to a `(Float) -> Float` function that returns the distance
 * actually consumed.
 */
package app.ui.lazylist

import androidx.compose.foundation.gestures.ScrollScope

class ScrollByFunction(
    private val scope: ScrollScope,
    private val kind: Int
) : (Float) -> Float {
    override fun invoke(p1: Float): Float = scrollBy2(p1)

    /**
     * Both branches make the same call, so `kind` has no effect on the result.
     */
    fun scrollBy2(p1: Float): Float = when (kind) {
        0 -> scope.scrollBy(p1)
        else -> scope.scrollBy(p1)
    }
}
