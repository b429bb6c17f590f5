/*
 * Holds the suspended state of a `performFling` call on a `JourneyViewModel` and resumes it. The
 * `owner` and `animationState` fields carry values across suspension. `invokeSuspend` records the
 * result, sets the top bit of `labelBits` and calls `performFling` again with placeholder
 * arguments and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.lazylist

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class FlingContinuation(
    private val outer: JourneyViewModel,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var owner: JourneyViewModel? = null
    var animationState: Ref.FloatRef? = null
    var result: Any? = null
    var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Only the highest bit is added; the lower bits of `labelBits` are kept.
        this.labelBits = this.labelBits or Int.MIN_VALUE
        return outer.performFling(null, null, 0, 0f, this)
    }
}
