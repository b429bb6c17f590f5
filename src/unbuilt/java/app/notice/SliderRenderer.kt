/*
 * Replays one of two text-appending calls on a fixed `StringBuilder` with one stored int. `kind` 0
 * calls `appendTravelClass`; any other value calls `appendFollowTravellers`.
 */
package app.notice

import androidx.compose.runtime.Composer
import app.ticket.appendFollowTravellers
import app.ticket.appendTravelClass

class SliderRenderer(
    private val builder: StringBuilder,
    private val value: Int,
    private val changed: Int,
    private val kind: Int
) : (Composer, Int) -> Unit {
    /**
     * The incoming `flags` are ignored; the stored `changed` value is passed on with its lowest
     * bit set.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            0 -> appendTravelClass(builder, value, composer, changed or 1)
            else -> appendFollowTravellers(builder, value, composer, changed or 1)
        }
    }
}
