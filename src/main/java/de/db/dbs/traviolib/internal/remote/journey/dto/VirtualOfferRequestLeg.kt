/*
 * Describes one request leg by its stops, transport id and line, and viaStations defaults to an
 * empty list.
 */
package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep

@Keep
data class VirtualOfferRequestLeg(
    val stops: List<VirtualOfferRequestStop>,
    val transportId: String,
    val travelLine: String,
    val viaStations: List<VirtualOfferRequestStop> = listOf(),
)
