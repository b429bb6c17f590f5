/*
 * Draws FlowFactory.textContent from the stored text, label, enabled and singleLine flags and
 * trailing action, forwarding changed with its lowest bit set.
 */
package app.ticket

import app.play.FlowFactory
import h0.Composer

class TextContentWrapper(
    private val text: String,
    private val label: String,
    private val enabled: Boolean,
    private val singleLine: Boolean,
    private val trailingAction: () -> Unit,
    private val changed: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, contextLost: Int) {
        FlowFactory.textContent(text, label, enabled, singleLine, trailingAction, composer, changed or 1, defaultFlags)
    }
}
