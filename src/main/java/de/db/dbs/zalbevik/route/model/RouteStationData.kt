package de.db.dbs.zalbevik.route.model

import androidx.annotation.Keep
import java.time.OffsetDateTime

/**
 * Data class to hold a station name, its id (EVA) and arrival and departure information.
 */
@Keep
data class RouteStationData(
    val name: String,
    val evaNumberId: String? = null,
    val arrivalDateTime: OffsetDateTime? = null,
    val departureDateTime: OffsetDateTime? = null
)
