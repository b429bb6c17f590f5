/*
 * Wraps the search hits; the list defaults to null, not empty.
 */
package de.db.dbs.traviolib.internal.remote.station.ris.dto

import androidx.annotation.Keep

@Keep
internal data class StopPlaceSearchResults(
    val stopPlaces: List<StopPlaceSearchResult>? = null,
)
