/*
 * Draws FlowFactory.rowContent from the two stored Int colours, the caption, the optional s_2
 * style and the trailing action, with the lowest bit of changed set.
 */
package app.ticket

import app.play.FlowFactory
import h0.Composer
import y0.s_2

class RowContentWrapper(
    private val primaryColor: Int,
    private val secondaryColor: Int,
    private val caption: String,
    private val style: s_2?,
    private val trailingAction: () -> Unit,
    private val changed: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, contextLost: Int) {
        FlowFactory.rowContent(primaryColor, secondaryColor, caption, style, trailingAction, composer, changed or 1, defaultFlags)
    }
}
