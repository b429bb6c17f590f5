/*
 * Placement callback that places no children, for layouts with nothing to position.
 */
package app.ui.popup

import androidx.compose.ui.layout.Placeable

object EmptyLayoutLambda : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(p1: Placeable.PlacementScope) {
        // Places nothing.
    }
}
