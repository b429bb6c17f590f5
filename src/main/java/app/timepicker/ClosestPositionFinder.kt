/*
 * Maps a touch point to the nearest of a fixed list of dial positions and, when onSelect accepts
 * that index, publishes the choice to the index, offset and value states. Positions are relative
 * to center while the touch is absolute, and the Boolean result reports whether the touch was
 * accepted.
 */
package app.timepicker

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.math.pow

internal class ClosestPositionFinder(
    private val positions: List<SelectedOffset>,
    private val onSelect: (Int) -> Boolean,
    private val selectedState: MutableState<SelectedOffset>,
    private val onChange: (Int) -> Unit,
    private val valueState: MutableState<Any>,
    private val valueProvider: (Int) -> Any,
    private val indexState: MutableState<Int>,
    private val center: Offset
) : (Offset) -> Boolean {

    override operator fun invoke(position: Offset): Boolean {
        val offset = position
        val offsets = positions
        // Index of the position nearest to the touched point
        val index = offsets
            .map {
                // This is the position minus (touch minus center), so the sum below is the squared
                // distance in center-relative terms. positions must be non-empty, or the !!
                // throws.
                val shifted = it.selectedOffset.toOffset() - offset + center
                val x = shifted.x
                val y = shifted.y
                x.pow(2) + y.pow(2)
            }
            .withIndex()
            .minByOrNull { it.value }!!
            .index
        val isProgressiveSelector = onSelect(index)
        return if(isProgressiveSelector){
            // A repeated touch on the current position skips the update, so onChange runs only on
            // a real change and before the states are written.
            if(selectedState.value.selectedOffset != offsets[index].selectedOffset){
                onChange(index)
                selectedState.value = offsets[index]
                valueState.value = valueProvider(index)
                indexState.value = index
            }
            true
        }else{
            false
        }
    }
}
