/*
 * Recomposition callback that calls AppContainer.ScreenContent again with the captured modifier,
 * key and default flags, setting the lowest changed-flags bit and ignoring the changed value
 * passed in.
 */
package app.map

import androidx.compose.runtime.Composer
import app.state2.Modifier2
import app.ticket.AppContainer

internal class ChangedFlagsLambda(
    private val modifier: Modifier2,
    private val key: Long,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        AppContainer.ScreenContent(modifier, key, composer, changedFlags or 1, defaultFlags)
    }
}
