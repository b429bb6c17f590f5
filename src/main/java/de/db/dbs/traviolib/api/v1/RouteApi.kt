package de.db.dbs.traviolib.api.v1

import androidx.annotation.Keep

import de.db.dbs.traviolib.internal.remote.journey.dto.VirtualOfferRequestDto
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.Trips
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.VerbindungsauskunftRequest

@Keep
interface RouteApi {
    /**
     * fetchTrips throws the mapped error when there are no trips; getTarifInformation reports
     * failure through Result instead.
     */
    suspend fun fetchTrips(request: VerbindungsauskunftRequest): Trips
    suspend fun getTarifInformation(request:VirtualOfferRequestDto): Result<Any>
}
