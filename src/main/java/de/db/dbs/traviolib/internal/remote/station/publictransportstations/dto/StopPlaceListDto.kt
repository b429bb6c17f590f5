/*
 * Wraps the list of stop place summaries.
 */
package de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto

import androidx.annotation.Keep

@Keep
class StopPlaceListDto {
    /**
     * Starts as an empty list rather than null.
     */
    var stopPlaceList: List<StopPlaceSummaryDto> = ArrayList()
}
