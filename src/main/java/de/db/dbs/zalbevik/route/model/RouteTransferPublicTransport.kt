/*
 * Immutable public-transport transfer: line name and transport type are required, while alignment
 * and transit station name default to null.
 */
package de.db.dbs.zalbevik.route.model

import androidx.annotation.Keep
import app.ticket.Alignment
import app.ticket.TransportType

@Keep
data class RouteTransferPublicTransport(
    val transportLineName: String,
    val transportType: TransportType,
    val vectorOrientation: Alignment? = null,
    val transitStationName: String? = null
)
