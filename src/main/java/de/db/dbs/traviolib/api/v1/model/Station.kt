/*
 * Describes a serializable station with its evaId, an optional name and BigDecimal coordinates
 * written through BigDecimalSerializer.
 */
package de.db.dbs.traviolib.api.v1.model

import android.location.Location
import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import serializers.BigDecimalSerializer
import java.math.BigDecimal

@Keep
@Serializable
data class Station(
    var evaId: String,
    var name: String?,
    @Serializable(with = BigDecimalSerializer::class)
    var latitude: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    var longitude: BigDecimal,
) {
    /**
     * Each read builds a new Location with an empty provider name. Its coordinates are converted
     * to Double, so precision beyond Double is dropped.
     */
    val location: Location get() {
        val loc = Location("")
        loc.latitude = latitude.toDouble()
        loc.longitude = longitude.toDouble()
        return loc
    }
}
