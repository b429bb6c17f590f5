package app.stops

import de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto.PagedResourceDto
import jm.f_2
import jm.t_2

/**
 * All three calls hit the same endpoint. Which query parameters are sent decides between name
 * search, geo search and tag-filtered geo search.
 */
interface StopPlaceApi {
    @f_2("v1/stop-places")
    suspend fun searchByName(
        @t_2("name") name: String,
        @t_2("size") size: Int,
    ): PagedResourceDto

    @f_2("v1/stop-places")
    suspend fun findNearby(
        @t_2("latitude") lat: Number?,
        @t_2("longitude") lon: Number?,
        @t_2("radius") radius: Int,
        @t_2("size") size: Int,
    ): PagedResourceDto

    @f_2("v1/stop-places")
    suspend fun findNearbyByTags(
        @t_2("latitude") lat: Number?,
        @t_2("longitude") lon: Number?,
        @t_2("radius") radius: Int,
        @t_2("size") size: Int,
        @t_2("tags") tags: String,
    ): PagedResourceDto
}
