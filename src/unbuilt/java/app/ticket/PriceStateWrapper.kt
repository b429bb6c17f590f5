/*
 * Holds the inputs for FlowFactory.priceContent and draws it when invoked: a k_2 source, a
 * ParsedPriceState, startColor and endColor as Long values, enabled state, a g_2 modifier and a
 * click action. The lowest bit of changed is set and defaultFlags is passed as given.
 */
package app.ticket

import app.play.FlowFactory
import de.db.dbs.zalbevik.compose.basics.model.ParsedPriceState
import h0.Composer
import app.state2.k_2
import app.ui.journey.g_2

class PriceStateWrapper(
    private val layoutSource: k_2,
    private val priceState: ParsedPriceState,
    private val startColor: Long,
    private val endColor: Long,
    private val enabled: Boolean,
    private val modifier: g_2,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, contextLost: Int) {
        FlowFactory.priceContent(
            layoutSource,
            priceState,
            startColor,
            endColor,
            enabled,
            modifier,
            onClick,
            composer,
            changed or 1,
            defaultFlags
        )
    }
}
