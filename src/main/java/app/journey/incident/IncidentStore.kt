package app.journey.incident

import api.errors.ErrorFactory
import app.di3.KoinComponent
import auth.AuthService
import de.db.dbs.traviolib.internal.remote.journey.JourneyRepository
import org.koin.core.component.inject
import retry.CoroutineHandler

/**
 * What the complaint jobs need, from the library's Koin: ComplaintApiImpl runs SendIncidentJob and
 * UpdateBookingJob with it, under its coroutine handler.
 */
internal class IncidentStore : KoinComponent {
    val authService by inject<AuthService>()
    val journeyRepository by inject<JourneyRepository>()
    val errorFactory by inject<ErrorFactory>()

    @JvmField
    val coroutineHandler: Lazy<CoroutineHandler> = inject()
}
