/*
 * Retrofit interface for stop-place searches. The by-name search puts the query in the URL path,
 * where Retrofit encodes it; the by-position search takes coordinates and a required radius.
 * Retrofit leaves any nullable query argument that is null out of the URL. It sends a
 * transportAssociations list as one repeated query parameter per element. Both calls suspend and
 * return StopPlaceSearchResults.
 */
package app.station

import app.station.model.SearchType
import de.db.dbs.traviolib.internal.remote.station.ris.dto.StopPlaceSearchResults
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface StopPlaceApi {
    @GET("v1/stop-places/by-name/{query}")
    suspend fun searchByName(
        @Path("query") query: String,
        @Query("latitude") latitude: Number?,
        @Query("longitude") longitude: Number?,
        @Query("state") state: String?,
        @Query("transportAssociations") transportAssociations: List<String>?,
        @Query("groupBy") groupBy: SearchType?,
        @Query("limit") limit: Int?
    ): StopPlaceSearchResults

    @GET("v1/stop-places/by-position")
    suspend fun searchByPosition(
        @Query("latitude") latitude: Number?,
        @Query("longitude") longitude: Number?,
        @Query("state") state: String?,
        @Query("radius") radius: Int,
        @Query("transportAssociations") transportAssociations: List<String>?,
        @Query("limit") limit: Int?
    ): StopPlaceSearchResults
}
