package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep
import java.time.OffsetDateTime

/**
 * Represents checkout timer details in the DTO format.
 *
 * @property checkOutTime time of check-out
 * @property bestPriceOffer current best price
 * @property endStationName name of end station
 */
@Keep
class CheckOutTimerDto {
    /**
     * Every field starts null, so readers must cope with any of them missing.
     */
    var checkOutTime: OffsetDateTime? = null
    var bestPriceOffer: PriceDto? = null
    var endStationName: String? = null
}
