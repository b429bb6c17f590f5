package app.journey.incident

import api.errors.ErrorFactory
import app.di3.KoinComponent
import auth.AuthService
import de.db.dbs.traviolib.internal.remote.journey.JourneyRepository
import org.koin.core.component.inject
import retry.CoroutineHandler

/**
 * What the complaint jobs (SendIncidentJob, UpdateBookingJob) run with: the session, the journey
 * backend, the error mapping and the retrying handler ComplaintApiImpl runs them on.
 */
class IncidentStore : KoinComponent {
    val authService: AuthService by inject()
    internal val journeyRepository: JourneyRepository by inject()
    val errorFactory: ErrorFactory by inject()

    @JvmField
    val coroutineHandler: Lazy<CoroutineHandler> = inject()
}

/** The jobs' name for the store. */
typealias Dependencies = IncidentStore
