/*
 * Callback that either swaps two station states or resets a selection, and then runs the follow-up
 * action prop2. Each public constructor fixes the variant and fills only the states its branch
 * uses, leaving the others null. Because of this, the !! reads in invoke hold for every instance
 * built through those constructors.
 */
package app.screen

import androidx.compose.runtime.MutableState
import de.db.dbs.traviolib.api.v1.model.Station

class SwapStationAction private constructor(
    // 0 swaps the two stations, anything else clears the selection
    private val variant: Int,
    private val residentState: MutableState<Station?>?,
    private val otherStation: MutableState<Station?>?,
    private val selection: MutableState<Any?>?,
    private val flipped: MutableState<Boolean>?,
    private val prop2: () -> Unit,
) : () -> Unit {
    /**
     * Swap mode: sets variant 0 and leaves selection and flipped null.
     */
    constructor(
        residentState: MutableState<Station?>,
        otherStation: MutableState<Station?>,
        prop2: () -> Unit,
    ) : this(0, residentState, otherStation, null, null, prop2)

    /**
     * Reset mode: sets variant 1 and leaves both station states null.
     */
    constructor(
        selection: MutableState<Any?>,
        prop2: () -> Unit,
        flipped: MutableState<Boolean>,
    ) : this(1, null, null, selection, flipped, prop2)

    override fun invoke() {
        when (variant) {
            0 -> {
                // The resident value is saved first so both states can exchange; for example,
                // stations A and B become B and A.
                val value = residentState!!.value
                residentState.value = otherStation!!.value
                otherStation.value = value
                prop2()
            }
            else -> {
                // The flip flag is cleared before the selection, and prop2 runs only after both
                // are reset.
                flipped!!.value = false
                selection!!.value = null
                prop2()
            }
        }
    }
}
