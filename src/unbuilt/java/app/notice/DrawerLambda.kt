/*
 * Replays one of two text-appending calls on a fixed `StringBuilder` with two stored ints. `kind`
 * 0 picks the children variant; any other value picks the travellers variant.
 */
package app.notice

import androidx.compose.runtime.Composer
import app.ticket.appendFollowChildrenText
import app.ticket.appendFollowTravellersText

class DrawerLambda(
    private val builder: StringBuilder,
    private val firstValue: Int,
    private val secondValue: Int,
    private val changed: Int,
    private val kind: Int
) : (Composer, Int) -> Unit {
    /**
     * The incoming `flags` are ignored; the stored `changed` value is passed on with its lowest
     * bit set.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            0 -> appendFollowChildrenText(builder, firstValue, secondValue, composer, changed or 1)
            else -> appendFollowTravellersText(builder, firstValue, secondValue, composer, changed or 1)
        }
    }
}
