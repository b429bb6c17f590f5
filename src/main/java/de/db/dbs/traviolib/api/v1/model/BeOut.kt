/*
 * Immutable record pairing checkOutTime and beOutTime with a BigDecimal price; only stationName
 * may be null.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.math.BigDecimal
import java.time.OffsetDateTime

@Keep
data class BeOut(
    val checkOutTime: OffsetDateTime,
    val stationName: String?,
    val beOutTime: OffsetDateTime,
    val price: BigDecimal
)
