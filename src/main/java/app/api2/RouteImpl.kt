package app.api2

import org.koin.core.Koin

import app.di3.KoinContext

import retry.fetchPageOrDefault
import de.db.dbs.traviolib.api.v1.HttpStatusCode
import de.db.dbs.traviolib.api.v1.RouteApi
import de.db.dbs.traviolib.api.v1.error.ErrorCodes
import de.db.dbs.traviolib.internal.remote.journey.dto.VirtualOfferDto
import de.db.dbs.traviolib.internal.remote.journey.dto.VirtualOfferRequestDto
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.Trips
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.VerbindungsauskunftRequest
import api.errors.ErrorFactory
import pending.journey.JourneyFlow
import app.di3.ZalbevikKoinComponent
import org.koin.core.component.inject
import ze.AlertService
import ze.RouteLookup
import kotlin.coroutines.cancellation.CancellationException

class RouteImpl : ZalbevikKoinComponent, RouteApi {

    private val routeServiceLazy: Lazy<AlertService> =
        inject<AlertService>()
    private val errorHandlerLazy: Lazy<ErrorFactory> =
        inject<ErrorFactory>()
    private val journeyFlowLazy =
        inject<JourneyFlow>()

    /**
     * Fetch a trip for the given Verbindungsauskunft request
     *
     * @param closeProximityAwareRequest : a verbindungsauskunft request
     * @return the found trips
     * @throws Exception mapped by the error handler; no trips or an internal server error
     * are reported as ROUTE_SEARCH_NO_SCHEDULE_FOR_DEFINED_PERIOD
     */
    override suspend fun fetchTrips(closeProximityAwareRequest: VerbindungsauskunftRequest): Trips {
        // The error thrown for an empty result is caught below and mapped a second time. Its HTTP
        // status then decides which exception leaves this method.
        return try {
            (routeServiceLazy.value as AlertService).let { routeSearch ->
                val trips = routeSearch.coroutineHandler.value.fetchPageOrDefault {
                    RouteLookup(routeSearch, closeProximityAwareRequest)
                }
                // Only the first lookup's result is checked for emptiness; the result of the
                // second lookup is returned without that check.
                if (trips.trips.isEmpty()) {
                    throw (errorHandlerLazy.value as ErrorFactory)
                        .mapThrowable(ErrorCodes.ROUTE_SEARCH_NO_SCHEDULE_FOR_DEFINED_PERIOD.exception)
                }
                // the returned trips come from a second lookup
                routeSearch.coroutineHandler.value.fetchPageOrDefault {
                    RouteLookup(routeSearch, closeProximityAwareRequest)
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            val error = (errorHandlerLazy.value as ErrorFactory)
                .mapThrowable(e)
            // An HTTP 500 is reported as ROUTE_SEARCH_NO_SCHEDULE_FOR_DEFINED_PERIOD instead of a
            // server error. Every other status is rethrown exactly as the error handler mapped it.
            when (HttpStatusCode.fromCode(error.httpStatus)) {
                HttpStatusCode.InternalServerError -> {
                    throw (errorHandlerLazy.value as ErrorFactory)
                        .mapThrowable(ErrorCodes.ROUTE_SEARCH_NO_SCHEDULE_FOR_DEFINED_PERIOD.exception)
                }
                else -> {
                    throw error
                }
            }
        }
    }

    override fun getKoin() = KoinContext.koin

    /**
     * Fetch a tariff for the given tariff request
     *
     * @param tarifRequest tariff request
     * @return resulting tariff, or the mapped error as failure
     */
    override suspend fun getTarifInformation(tarifRequest: VirtualOfferRequestDto): Result<Any> {
        // Only CancellationException is rethrown; any other Throwable ends up as a mapped
        // Result.failure.
        return try {
            val virtualOfferResponse = (journeyFlowLazy.value as JourneyFlow)
                .fetchTarifInformation(tarifRequest)
            // The cast failing also lands in the catch below and becomes a failure result.
            Result.success(virtualOfferResponse as VirtualOfferDto)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Result.failure((errorHandlerLazy.value as ErrorFactory).mapThrowable(e))
        }
    }
}
