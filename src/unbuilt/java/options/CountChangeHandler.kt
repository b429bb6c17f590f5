/*
 * Callback that takes a new count and stores it in the view model's travel options. It copies the
 * options that h1.c_2.e0 reads from the holder and replaces only the field chosen by kind. For
 * example, kind 1 with value 2 changes just the children field to 2.
 */
package options

import h0.a1_2
import kotlin.jvm.internal.Lambda
import viewmodel.TravelOptionsViewModel

// kind 0 updates adults, 1 children, anything else bicycles.
class CountChangeHandler(
    @JvmField val kindState: TravelOptionsViewModel,
    @JvmField val stateHolder: a1_2,
    @JvmField val kind: Int,
) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        val viewModel = kindState
        when (this.kind) {
            0 -> {
                viewModel.travelOptions.value = h1.c_2.e0(stateHolder).copy(adults = p1)
            }
            1 -> {
                viewModel.travelOptions.value = h1.c_2.e0(stateHolder).copy(children = p1)
            }
            else -> {
                viewModel.travelOptions.value = h1.c_2.e0(stateHolder).copy(bicycles = p1)
            }
        }
    }
}
