/*
 * Replays a `timeHighlight` call with the selected mode, stroke width and colour captured at
 * construction.
 */
package app.ui.datetime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.play.timeHighlight
import app.screen.TripTimeMode

class TimeHighlightComposable(
    private val selected: State<TripTimeMode>,
    private val strokeWidth: Float,
    private val color: Long,
    private val flags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // `changedFlags` is ignored; the stored `flags` value is sent with its lowest bit set.
        timeHighlight(selected, strokeWidth, color, composer, flags or 1)
    }
}
