/*
 * Mutable holder for a journey: station names as strings, offset-aware departure and arrival
 * times, and a BigDecimal distance.
 */
package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep
import java.math.BigDecimal
import java.time.OffsetDateTime

@Keep
class JourneyDto {
    var departureStation: String? = null

    var arrivalStation: String? = null

    var departure: OffsetDateTime? = null

    var arrival: OffsetDateTime? = null

    var distance: BigDecimal? = null
}
