package app.di4

import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.Trips
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.VerbindungsauskunftRequest
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

// The Retrofit services that ApiProvider builds (types 0, 7 and 8): each carries the endpoints its
// callers name.

/** The app configuration service under /ts-config/. */
interface ApplicationConfigApi

/** The connection search service under /ts-verbindungsauskunft/. */
interface RouteApi {
    /** The trips matching a connection request (ze.RouteLookup). */
    @POST("v1/trips")
    suspend fun fetchTrips(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Body request: VerbindungsauskunftRequest,
    ): Trips
}

/** The station service under /ts-station/. */
interface StationServiceApi
