/*
 * Stores the arguments for TextComponents.measuredText and draws it on invoke: a k_2 state, a
 * label, an optional LabelStyle, a Long duration, an optional b0_2 easing, alpha and a finish
 * callback. The lowest bit of changed is set and defaultFlags is passed as given.
 */
package app.ticket

import app.reflect.TextComponents
import h0.Composer
import app.state2.k_2
import app.layout.b0_2

class TransformWrapper(
    private val state: k_2,
    private val label: String,
    private val shape: LabelStyle?,
    private val duration: Long,
    private val easing: b0_2?,
    private val alpha: Float,
    private val onFinished: Function1<*, *>,
    private val changed: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, contextLost: Int) {
        TextComponents.measuredText(
            state,
            label,
            shape,
            duration,
            easing,
            alpha,
            onFinished,
            composer,
            changed or 1,
            defaultFlags
        )
    }
}
