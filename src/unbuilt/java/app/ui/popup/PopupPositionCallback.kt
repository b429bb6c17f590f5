/*
 * Popup layout callback chosen by id: id 0 stores the node's parent coordinates, others store the
 * content size and reposition.
 */
package app.ui.popup

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

class PopupPositionCallback(
    val popup: PopupHost,
    val id: Int,
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (id) {
            0 -> {
                val child = p1 as LayoutCoordinates
                // Throws if the node has no parent layout.
                popup.setCoordinates(child.parentLayoutCoordinates!!)
            }
            else -> {
                val size = p1 as IntSize
                popup.popupContentSize = size
                popup.updatePosition()
            }
        }
    }
}
