/*
 * Describes one stop place by name, location, embedded data and typed identifiers; getIdentifier
 * reads one identifier's value by its type.
 */
package de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class StopPlaceSummaryDto(

    val name: String? = null,
    val location: LocationDto? = null,
    val identifiers: List<IdentifierDto> = ArrayList(),

    @Json(name = "_embedded")
    val embedded: EmbeddedSummary? = null
) {
    /**
     * Returns the first identifier whose type matches, or an empty string when no type matches or
     * that first match's value is null.
     */
    fun getIdentifier(type: String): String {
        identifiers.forEach {
            if (it.type == type) {
                return it.value ?: ""
            }
        }
        return ""
    }
}
