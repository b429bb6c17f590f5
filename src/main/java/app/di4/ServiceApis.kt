package app.di4

import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.Trips
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.VerbindungsauskunftRequest
import de.db.dbs.traviolib.internal.remote.applicationconfig.dto.Config
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import de.db.dbs.traviolib.internal.remote.station.dto.StationListDto
import retrofit2.http.Header
import retrofit2.http.POST

// The Retrofit services that ApiProvider builds (types 0, 7 and 8): each carries the endpoints its
// callers name.

/** The app configuration service under /ts-config/. */
internal interface ApplicationConfigApi {
    /** The config of one application; the ETag of the stored config goes out as If-None-Match. */
    @GET("v1/application-config/{applicationId}")
    suspend fun getApplicationConfig(
        @Path("applicationId") applicationId: String,
        @Header("If-None-Match") eTag: String?,
    ): Config
}

/** The connection search service under /ts-verbindungsauskunft/. */
interface RouteApi {
    /** The trips matching a connection request (ze.RouteLookup). */
    @POST("v1/trips")
    suspend fun fetchTrips(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Body request: VerbindungsauskunftRequest,
    ): Trips
}

/** The station service under /ts-station/ (tracking.ZalbevikTracker). */
interface StationServiceApi {
    @GET("v1/stations")
    suspend fun searchStations(
        @Query("applicationId") applicationId: String,
        @Query("name") name: String,
    ): StationListDto

    @GET("v1/stations/nearby")
    suspend fun findNearbyStations(
        @Query("applicationId") applicationId: String,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("radius") radius: Int,
    ): StationListDto
}
