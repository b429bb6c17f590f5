package app.timepicker

import androidx.compose.runtime.MutableState
import app.map.DEFAULT_FLAGS
import app.play.FlowFactory
import app.ticket3.HistoryEntryCards
import app.toggle.isToggled

/**
 * Mode fixes the new value: a constant for most modes, a negated helper reading for 6 to 9, and
 * the negation of isToggled for any mode not listed.
 */
class StateToggleAction(
    private val state: MutableState<Boolean>,
    private val mode: Int
): () -> Unit{
    override fun invoke(){
        state.value = when(mode){
            0 -> false
            1 -> false
            2 -> true
            3 -> false
            4 -> true
            5 -> false
            6 -> !FlowFactory.isChecked(state)
            7 -> !FlowFactory.isChecked(state)
            8 -> !HistoryEntryCards.isExpanded(state)
            9 -> !HistoryEntryCards.isExpanded(state)
            10 -> true
            11 -> false
            12 -> {
                DEFAULT_FLAGS
                true
            }
            13 -> true
            14 -> false
            15 -> true
            16 -> false
            17 -> false
            18 -> false
            19 -> false
            20 -> true
            21 -> true
            22 -> false
            23 -> false
            24 -> true
            else -> !isToggled(state)
        }
    }
}
