package de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto

import androidx.annotation.Keep

/**
 * Simple DTO class for the Verbindungsauskunft request body.
 *
 * @property origin Origin station.
 * @property destination Destination station.
 * @property via Intermediate stops.
 * @property departureTime Departure time.
 * @property arrivalTime Arrival time.
 * @property navigationContext Navigation context of the request.
 */
@Keep
data class VerbindungsauskunftRequest(
    val origin: String,
    val destination: String,
    val via: Array<String>? = null,
    val departureTime: String? = null,
    val arrivalTime: String? = null,
    val navigationContext: String? = null
)
