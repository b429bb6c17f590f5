/*
 * Runs RouteImpl.fetchTrips with a library Koin graph whose ApiProducer hands out only a RouteApi
 * object. That object records each session token it is called with and returns or throws whatever
 * answer gives. The AuthService proxy answers only getValidSessionJwt, with "session-jwt", and
 * RetryExecutor serves as the CoroutineHandler that AlertService injects. The tests show how
 * results map to errors: an empty trip list and an HTTP 500 both become
 * ROUTE_SEARCH_NO_SCHEDULE_FOR_DEFINED_PERIOD, while a 404 keeps its own status.
 */
package app.api2

import app.di4.ApplicationConfigApi
import app.di4.StationServiceApi
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import api.errors.ApiErrorMapper
import api.errors.ErrorFactory
import api.errors.StringResourceResolver
import app.di3.KoinContext
import app.di4.ApiProducer
import app.di4.RouteApi
import app.keyvalue.sync.DeviceService
import auth.AuthService
import com.squareup.moshi.Moshi
import de.db.dbs.traviolib.api.v1.error.ErrorCodes
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import de.db.dbs.traviolib.internal.remote.journey.HistoryApi
import de.db.dbs.traviolib.internal.remote.journey.JourneyApi
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.Trips
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.VerbindungsauskunftRequest
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.bind
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import retry.CoroutineHandler
import retry.RetryExecutor
import ze.AlertService
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RouteImplTest {
    /**
     * One entry per fetchTrips call, so the list also counts how often the search ran.
     */
    private var sessions = mutableListOf<String>()
    /**
     * Each test sets its own answer before the search.
     */
    private var answer: () -> Trips = { Trips(emptyList()) }

    private val routeApi = object : RouteApi {
        override suspend fun fetchTrips(sessionToken: String, request: VerbindungsauskunftRequest): Trips {
            sessions += sessionToken
            return answer()
        }
    }

    /**
     * Every getter except getFareApi throws, so the search can only go through
     * RouteApi.fetchTrips.
     */
    private val apiProducer = object : ApiProducer {
        override fun getJourneyApi(): JourneyApi = throw UnsupportedOperationException()
        override fun getHistoryApi(): HistoryApi = throw UnsupportedOperationException()
        override fun getLocationApi(): DeviceService = throw UnsupportedOperationException()
        override fun getFareApi(): RouteApi = routeApi
        override fun getTimetableApi(): ApplicationConfigApi = throw UnsupportedOperationException()
        override fun getTripApi(): app.stops.StopPlaceApi = throw UnsupportedOperationException()
        override fun getTicketApi(): app.station.StopPlaceApi = throw UnsupportedOperationException()
        override fun getPriceApi(): StationServiceApi = throw UnsupportedOperationException()
        override fun getAlertApi(): app.news2.NewsService = throw UnsupportedOperationException()
        override fun getNotificationApi(): injection.SurveyService = throw UnsupportedOperationException()
    }

    private val authService = Proxy.newProxyInstance(AuthService::class.java.classLoader, arrayOf(AuthService::class.java)) { _, method, _ ->
        if (method.name == "getValidSessionJwt") "session-jwt" else throw UnsupportedOperationException(method.name)
    } as AuthService

    @Before
    fun startLibraryKoin() {
        val context: Context = ApplicationProvider.getApplicationContext()
        KoinContext.koinApp = koinApplication {
            modules(module {
                single { context }
                single { StringResourceResolver() }
                single { Moshi.Builder().build() }
                single { ApiErrorMapper() } bind ErrorFactory::class
                single { RetryExecutor() } bind CoroutineHandler::class
                single<ApiProducer> { apiProducer }
                single<AuthService> { authService }
                // AlertService is built inside this graph, so its injected coroutine handler,
                // producer and auth service are the ones above.
                single { AlertService() }
            })
        }
    }

    @After
    fun stopLibraryKoin() {
        KoinContext.koinApp = null
    }

    private fun request() = VerbindungsauskunftRequest("8000105", "8000261")

    /**
     * Returns the ZalbevikError of one search; fail's AssertionError passes the catch, and the
     * unreachable throw gives the try block the type Nothing.
     */
    private fun fetchError(): ZalbevikError = runBlocking {
        try {
            RouteImpl().fetchTrips(request())
            fail("fetchTrips returned")
            throw IllegalStateException()
        } catch (e: ZalbevikError) {
            e
        }
    }

    @Test
    fun noTrips_isReportedAsNoScheduleForThePeriod() {
        answer = { Trips(emptyList()) }
        assertEquals(ErrorCodes.ROUTE_SEARCH_NO_SCHEDULE_FOR_DEFINED_PERIOD.name, fetchError().errorCode)
        // A single recorded call shows that an empty result is not searched again and that the
        // session JWT was passed as the token.
        assertEquals(listOf("session-jwt"), sessions)
    }

    @Test
    fun serverError_isReportedAsNoScheduleForThePeriod() {
        // A 500 with an empty body is reported the same way as an empty result.
        answer = { throw HttpException(Response.error<Trips>(500, "".toResponseBody())) }
        assertEquals(ErrorCodes.ROUTE_SEARCH_NO_SCHEDULE_FOR_DEFINED_PERIOD.name, fetchError().errorCode)
    }

    @Test
    fun otherHttpErrors_keepTheirMapping() {
        answer = { throw HttpException(Response.error<Trips>(404, "".toResponseBody())) }
        // A 404 is not turned into the no-schedule error; its HTTP status comes through.
        assertEquals(404, fetchError().httpStatus)
    }
}
