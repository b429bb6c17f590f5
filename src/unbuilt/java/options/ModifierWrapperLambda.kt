/*
 * Captures every argument of a DateTimeUtils.counterRow call and replays it each time T runs with
 * a new composer. It forces the lowest bit of the stored changed flags, so 4 is passed as 5.
 */
package options

import h1.DateTimeUtils
import kotlin.jvm.internal.Lambda

class ModifierWrapperLambda(
    val modifier: t0.k_2,
    val firstValue: Int,
    val secondValue: Int,
    val thirdValue: Int,
    val fourthValue: Int,
    val onValueChange: ch.k_2<Int, Unit>,
    val changedFlags: Int,
    val defaultFlags: Int
) : Lambda<Unit>(2), ch.n_2<h0.h_2, Int, Unit> {
    override fun T(composer: h0.h_2, changed: Int) {
        DateTimeUtils.counterRow(
            modifier, firstValue, secondValue, thirdValue, fourthValue, onValueChange, composer, changedFlags or 1,
            defaultFlags
        )
    }
}
