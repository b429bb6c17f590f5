/*
 * Declares three suspend Retrofit GET calls on the same v1/stop-places endpoint that differ only
 * in query parameters: name search, radius search around coordinates, and radius search filtered
 * by tags.
 */
package app.stops

import de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto.PagedResourceDto
import retrofit2.http.GET
import retrofit2.http.Query

interface StopPlaceApi {
    @GET("v1/stop-places")
    suspend fun searchByName(
        @Query("name") name: String,
        @Query("size") size: Int,
    ): PagedResourceDto

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null lat or lon is not sent.
     */
    @GET("v1/stop-places")
    suspend fun findNearby(
        @Query("latitude") lat: Number?,
        @Query("longitude") lon: Number?,
        @Query("radius") radius: Int,
        @Query("size") size: Int,
    ): PagedResourceDto

    @GET("v1/stop-places")
    suspend fun findNearbyByTags(
        @Query("latitude") lat: Number?,
        @Query("longitude") lon: Number?,
        @Query("radius") radius: Int,
        @Query("size") size: Int,
        @Query("tags") tags: String,
    ): PagedResourceDto
}
