/*
 * Fetches a user's journey history and tariff data from a remote history API, with one suspend
 * method per endpoint. Each public method runs the same way inside fetchOrThrow with the injected
 * coroutine handler: it gets a session JWT from the auth service, then calls the history API from
 * the producer. Six of the nine endpoints also receive the current UTC offset. The three
 * dependencies come from Koin's inject delegate, are shared by all calls, and no other state is
 * kept between requests.
 */
package de.db.dbs.traviolib.internal.remote.journey

import app.di4.ApiProducer
import auth.AuthService
import app.di3.KoinComponent as LibraryKoinComponent
import de.db.dbs.traviolib.api.v1.model.History
import de.db.dbs.traviolib.api.v1.model.HistoryCap24H
import de.db.dbs.traviolib.api.v1.model.HistoryCapAll
import de.db.dbs.traviolib.api.v1.model.HistoryCapMonth
import de.db.dbs.traviolib.api.v1.model.HistoryCapTicketDetail
import de.db.dbs.traviolib.api.v1.model.HistoryDaily
import de.db.dbs.traviolib.api.v1.model.HistoryMonthly
import de.db.dbs.traviolib.internal.remote.journey.dto.TariffResetListDto
import org.koin.core.component.inject
import retry.CoroutineHandler
import retry.fetchOrThrow
import java.time.OffsetDateTime
import java.time.YearMonth

class HistoryRepositoryImpl : HistoryRepository, LibraryKoinComponent {
    private val apiProducer: ApiProducer by inject()
    private val authService: AuthService by inject()
    private val coroutineHandler: CoroutineHandler by inject()

    /**
     * Read fresh on every call from the default zone, so it follows zone or daylight-saving
     * changes between requests; it gives strings like "+02:00", or "Z" for a zero offset.
     */
    private fun getOffset(): String = OffsetDateTime.now().offset.toString()

    override suspend fun getHistoryAll(): History {
        return fetchOrThrow(coroutineHandler) {
            // The token is requested inside the block, so a failure to get it goes through
            // fetchOrThrow just like a failed API call.
            val token = authService.getValidSessionJwt()
            apiProducer.getHistoryApi().getHistoryAll(token, getOffset())
        }
    }

    override suspend fun getHistoryAllCap24H(): HistoryCapAll {
        return fetchOrThrow(coroutineHandler) {
            val token = authService.getValidSessionJwt()
            apiProducer.getHistoryApi().getHistoryCapAll(token, getOffset())
        }
    }

    override suspend fun getHistoryDaily(): HistoryDaily {
        return fetchOrThrow(coroutineHandler) {
            val token = authService.getValidSessionJwt()
            apiProducer.getHistoryApi().getHistoryToday(token, getOffset())
        }
    }

    override suspend fun getHistoryDailyCap24H(): HistoryCap24H {
        return fetchOrThrow(coroutineHandler) {
            val token = authService.getValidSessionJwt()
            apiProducer.getHistoryApi().getHistoryCap24H(token, getOffset())
        }
    }

    /**
     * Both identifiers go to the API unchanged, and this endpoint gets no offset.
     */
    override suspend fun getHistoryDetails(
        correlationId: String,
        bookingCode: String,
    ): HistoryCapTicketDetail {
        return fetchOrThrow(coroutineHandler) {
            val token = authService.getValidSessionJwt()
            apiProducer.getHistoryApi().getHistoryDetails(token, correlationId, bookingCode)
        }
    }

    override suspend fun getHistoryMonthly(): HistoryMonthly {
        return fetchOrThrow(coroutineHandler) {
            val token = authService.getValidSessionJwt()
            apiProducer.getHistoryApi().getHistoryMonthly(token, getOffset())
        }
    }

    /**
     * Only the year and month matter; the request always names day one of that month.
     */
    override suspend fun getHistoryMonthlyCap24H(yearMonth: YearMonth): HistoryCapMonth {
        return fetchOrThrow(coroutineHandler) {
            val token = authService.getValidSessionJwt()
            // First day of the requested month, in ISO-8601 yyyy-MM-dd form.
            val date = yearMonth.atDay(1).toString()
            apiProducer.getHistoryApi().getHistoryCapMonthly(
                token,
                getOffset(),
                date
            )
        }
    }

    /**
     * Returns a DTO rather than a public model type, and sends no offset.
     */
    override suspend fun getTariffResetList(): TariffResetListDto {
        return fetchOrThrow(coroutineHandler) {
            val token = authService.getValidSessionJwt()
            apiProducer.getHistoryApi().getTariffResetList(token)
        }
    }

    /**
     * The API result is discarded, so callers learn only whether the call returned or threw.
     */
    override suspend fun resetTariff() {
        fetchOrThrow(coroutineHandler) {
            val token = authService.getValidSessionJwt()
            apiProducer.getHistoryApi().resetTariff(token)
        }
    }
}
