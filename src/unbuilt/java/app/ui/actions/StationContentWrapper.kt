/*
 * Holds the arguments for one of two composable calls in a single object that can later be invoked
 * as a (Composer, Int) function. Each public constructor stores its arguments in shared untyped
 * fields and records a mode. When invoked, the object branches on that mode, casts the fields back
 * to their types and calls either AppContainer.FilterContent or AppContainer.StationContent with
 * the given Composer.
 */
package app.ui.actions

import androidx.compose.runtime.Composer
import app.search.SearchActions
import app.station.StationFilter
import app.compose.i3_2
import app.ticket.AppContainer
import de.db.dbs.traviolib.api.v1.model.Station
/**
 * The constructor is private, so mode is only ever 0 or 1, and each mode is paired with the field
 * types its branch casts to.
 */
class StationContentWrapper private constructor(
    private val mode: Int,
    private val count1: Int,
    private val count2: Int,
    private val flags1: Int,
    private val flags2: Int,
    private val source: Any,
    private val second: Any,
    private val third: Any,
    private val callback: Any
) : Function2<Composer, Int, Unit> {

    /**
     * Mode 1 stores cameraZoom as count1, routeTitle as count2, travelType as second,
     * departureTime as third and routePoints as callback.
     */
    constructor(
        source: i3_2,
        cameraZoom: Int,
        routeTitle: Int,
        travelType: SearchActions,
        departureTime: Station,
        routePoints: kotlin.jvm.functions.Function1<*, *>,
        flags1: Int,
        flags2: Int
    ) : this(1, cameraZoom, routeTitle, flags1, flags2, source, travelType, departureTime, routePoints)

    /**
     * Mode 0 keeps each argument in its own slot and stores poiOptionClicked as callback.
     */
    constructor(
        source: t0.k_2,
        second: StationFilter,
        count1: Int,
        third: () -> Unit,
        poiOptionClicked: () -> Unit,
        count2: Int,
        flags1: Int,
        flags2: Int
    ) : this(0, count1, count2, flags1, flags2, source, second, third, poiOptionClicked)

    /**
     * params1 is ignored, and only the given Composer reaches the content call.
     */
    override fun invoke(
        composer: Composer,
        params1: Int
    ) {
        renderContent(composer)
    }

    @Suppress("UNCHECKED_CAST")
    private fun renderContent(composer: Composer) {
        when (mode) {
            0 -> {
                // flags1 or 1 sets the lowest bit, so 6 becomes 7 and 7 stays 7; flags2 is passed
                // unchanged.
                AppContainer.FilterContent(
                    source as t0.k_2,
                    second as StationFilter,
                    count1,
                    third as () -> Unit,
                    callback as () -> Unit,
                    count2,
                    composer,
                    flags1 or 1,
                    flags2
                )
            }

            else -> {
                // Every mode other than 0 lands here, with the same flag handling as the mode 0
                // branch.
                AppContainer.StationContent(
                    source as i3_2,
                    count1,
                    count2,
                    second as SearchActions,
                    third as Station,
                    callback as kotlin.jvm.functions.Function1<*, *>,
                    composer,
                    flags1 or 1,
                    flags2
                )
            }
        }
    }
}
