/*
 * Two-argument composable lambda that passes its captured counts, view model and flags, together
 * with the composer it is given, on to h1.c_2.L.
 */
package options

import kotlin.jvm.internal.Lambda
import viewmodel.TravelOptionsViewModel

class OptionsContentWrapper(
    @JvmField val adultCount: Int,
    @JvmField val childCount: Int,
    @JvmField val bicycleCount: Int,
    @JvmField val state: TravelOptionsViewModel,
    @JvmField val changedFlags: Int,
) : Lambda<Unit>(2), Function2<h0.h_2, Int, Unit> {
    override fun invoke(h: h0.h_2, p1: Int) {
        // Sets the lowest bit of the captured flags before passing them on. The Int received as
        // the second argument does not reach the call.
        h1.c_2.L(adultCount, childCount, bicycleCount, state, h, changedFlags or 1)
    }
}
