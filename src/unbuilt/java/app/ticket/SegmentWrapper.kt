/*
 * Draws one of two segment widgets, fixed by which public constructor built it. An options array
 * gives SegmentControls.segmentedControl in mode 0, and a k_2 state gives tj.z_2.Q in mode 1.
 */
package app.ticket

import app.segments.SegmentControls
import h0.Composer
import app.state2.k_2

class SegmentWrapper private constructor(
    private val mode: Int,
    private val enabled: Boolean,
    private val payload: Any,
    private val changed: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {

    constructor(enabled: Boolean, options: Array<String>, changed: Int, defaultFlags: Int) : this(0, enabled, options, changed, defaultFlags)

    constructor(state: k_2, enabled: Boolean, changed: Int, defaultFlags: Int) : this(1, enabled, state, changed, defaultFlags)

    override fun invoke(composer: Composer, contextLost: Int) {
        when (mode) {
            0 -> {
                // The options array is copied on every call, so the callee gets a new array
                // holding the same strings.
                SegmentControls.segmentedControl(enabled, (payload as Array<String>).copyOf(), composer, changed or 1, defaultFlags)
            }
            else -> {
                tj.z_2.Q(payload as k_2, enabled, composer, changed or 1, defaultFlags)
            }
        }
    }
}
