package app.timepicker

import androidx.compose.runtime.MutableState

/**
 * Mode fixes the new value: a constant for most modes, the negated current value for 6 to 9 and
 * for any mode not listed.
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
            6 -> !state.value
            7 -> !state.value
            8 -> !state.value
            9 -> !state.value
            10 -> true
            11 -> false
            12 -> true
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
            else -> !state.value
        }
    }
}
