/*
 * No-argument action that replaces the view model's travel options with a copy that has one field
 * changed. The copy source is read from the holder directly for the adult cases and through
 * gl.h_2.c0 for the travel-class cases.
 */
package options

import de.db.dbs.traviolib.api.v1.model.TravelClassType
import h0.a1_2
import kotlin.jvm.internal.Lambda
import model.TravelOptions
import viewmodel.TravelOptionsViewModel

// kind 0 and 1 set the adult count, 2 and above pick the travel class.
class OptionsUpdateAction(
    @JvmField val kindState: TravelOptionsViewModel,
    @JvmField val stateHolder: a1_2,
    @JvmField val kind: Int,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val state = kindState
        when (this.kind) {
            0 -> {
                // Casts the holder's value to TravelOptions, which throws if the holder holds
                // anything else. The copy keeps every other field, so only adults becomes 0.
                val value = (stateHolder.value as TravelOptions).copy(adults = 0)
                state.travelOptions.value = value
            }
            1 -> {
                val value = (stateHolder.value as TravelOptions).copy(adults = 1)
                state.travelOptions.value = value
            }
            2 -> {
                // Any kind of 2 or above is read through gl.h_2.c0 first. Kind 2 selects SECOND,
                // and kind 3 or anything higher falls to the FIRST branch.
                val value = (gl.h_2.c0(stateHolder).value as TravelOptions).copy(travelClass = TravelClassType.SECOND)
                state.travelOptions.value = value
            }
            else -> {
                val value = (gl.h_2.c0(stateHolder).value as TravelOptions).copy(travelClass = TravelClassType.FIRST)
                state.travelOptions.value = value
            }
        }
    }
}
