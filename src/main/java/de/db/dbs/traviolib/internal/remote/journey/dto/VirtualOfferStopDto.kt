package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep
import java.time.OffsetDateTime

/**
 * Halt für einen Fahrplan-Ersatz
 *
 * @property arrivalDateTime Ankunftszeit laut Fahrplan
 * @property departureDateTime Abfahrtszeit laut Fahrplan
 * @property stationName Name des Bahnhofs (vom Fahplan)
 * @property stationId Unsere welt-weit eindeutige ID des Bahnhofs (EVA)
 */
@Keep
data class VirtualOfferStopDto(
    val stationName: String,
    val stationId: String,

    val arrivalDateTime: OffsetDateTime? = null,
    val departureDateTime: OffsetDateTime? = null,
)
