/*
 * Captures MapActionButton's arguments so the button can be drawn later as a (Composer, Int)
 * lambda. extra is passed unchanged and the incoming Int is ignored.
 */
package app.map

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import components.MapActionButton

class MapComposable(
    private val enabled: Boolean,
    private val index: Int,
    private val backgroundColor: Color?,
    private val elevation: Float,
    private val padding: Int,
    private val color: Color?,
    private val onClick: () -> Unit,
    private val label: String,
    private val flags: Int,
    private val extra: Int,
) : (Composer, Int) -> Unit {
    /**
     * "flags or 1" sets the lowest bit whatever flags held: 4 becomes 5 and 5 stays 5.
     */
    override fun invoke(composer: Composer, num: Int) {
        MapActionButton(
            enabled,
            index,
            backgroundColor,
            elevation,
            padding,
            color,
            onClick,
            label,
            composer,
            this.flags or 1,
            this.extra)
    }
}
