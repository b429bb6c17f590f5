package ze

import app.di3.KoinComponent
import app.di4.ApiProducer
import auth.AuthService
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.Trips
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.VerbindungsauskunftRequest
import org.koin.core.component.inject
import retry.CoroutineHandler

/**
 * The library's connection search: RouteImpl runs [RouteLookup] on its retrying handler against
 * the connection search service.
 */
class AlertService : KoinComponent {
    val coroutineHandler: Lazy<CoroutineHandler> = inject()
    internal val apiProducer: ApiProducer by inject()
    internal val authService: AuthService by inject()
}

/** One connection search with the current session JWT. */
suspend fun RouteLookup(service: AlertService, request: VerbindungsauskunftRequest): Trips =
    service.apiProducer.getFareApi().fetchTrips(service.authService.getValidSessionJwt(), request)
