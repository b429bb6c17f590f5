/*
 * Composable holder that renders either a titled list section or a route's tariff, depending on
 * which constructor built it. The private constructor takes every field as nullable. Each public
 * constructor sets the variant and fills only its branch's fields, nulling the rest, so the !!
 * checks in Render hold.
 */
package app.screen

import androidx.compose.runtime.Composable
import app.ticket.Tariff
import app.ticket.TitledListSection
import de.db.dbs.zalbevik.route.model.ParsedTariffInformation
import de.db.dbs.zalbevik.route.model.Route
import app.state2.k_2

class TariffInfoContent private constructor(
    // 0 renders the titled list section, anything else the tariff
    private val variant: Int,
    private val route: Route?,
    private val tariffInfo: ParsedTariffInformation?,
    private val modifier: k_2?,
    private val title: String?,
    private val subtitle: String?,
    private val items: List<*>?,
    private val onSelect: (Any?) -> Unit,
    private val omegaLayer3Component: Float,
    private val onChange: ((Any?) -> Unit)?,
    private val onAddToDB: (() -> Unit)?,
) {
    /**
     * Tariff mode: sets variant 1; onAddToDB may stay null and is passed to Tariff unchanged.
     */
    constructor(
        route: Route,
        tariffInfo: ParsedTariffInformation,
        onSelect: (Any?) -> Unit,
        omegaLayer3Component: Float,
        onChange: (Any?) -> Unit,
        onAddToDB: (() -> Unit)?,
    ) : this(1, route, tariffInfo, null, null, null, null, onSelect, omegaLayer3Component, onChange, onAddToDB)

    /**
     * List mode: sets variant 0 and leaves route, tariff data, onChange and onAddToDB null.
     */
    constructor(
        modifier: k_2,
        title: String,
        subtitle: String,
        items: List<*>,
        omegaLayer3Component: Float,
        onSelect: (Any?) -> Unit,
    ) : this(0, null, null, modifier, title, subtitle, items, onSelect, omegaLayer3Component, null, null)

    @Composable
    fun Render() {
        when (variant) {
            // The two callees take the float and onSelect in opposite order: TitledListSection
            // gets the float first, Tariff gets onSelect first.
            0 -> TitledListSection(modifier!!, title!!, subtitle!!, items!!, omegaLayer3Component, onSelect)
            else -> Tariff(route!!, tariffInfo!!, onSelect, omegaLayer3Component, onChange!!, onAddToDB)
        }
    }
}
