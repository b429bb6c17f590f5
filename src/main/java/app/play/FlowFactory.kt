package app.play

import app.core.RouteSource
import app.screen.TripTimeMode
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.zalbevik.route.model.RouteResult
import java.time.OffsetDateTime

/**
 * Members of the merged FlowFactory holder that the app's flows call.
 */
object FlowFactory {

    /**
     * One connection search on the source: at the mode and time given (no mode means departure,
     * no time means now), or paging from a previous result through its navigation context.
     */
    suspend fun searchRoutes(
        source: RouteSource,
        from: Station,
        via: Station?,
        to: Station,
        mode: TripTimeMode? = null,
        time: OffsetDateTime? = null,
        navigationContext: String? = null
    ): RouteResult = source.searchTrips(from, via, to, mode ?: TripTimeMode.DEPARTURE, time, navigationContext)
}
