/*
 * Draws AppContainer.flagSection with the stored flag, forwarding changed with its lowest bit set.
 */
package app.ticket

import h0.Composer

class FlagWrapper(
    private val enabled: Boolean,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, contextLost: Int) {
        AppContainer.flagSection(enabled, composer, changed or 1)
    }
}
