/*
 * Tests ZalbevikRepositoryImpl against a DeviceService made with java.lang.reflect.Proxy. The
 * proxy is reached through a Koin application stored in KoinContext.koinApp, whose ApiProducer
 * returns it from getLocationApi and throws UnsupportedOperationException from every other getter.
 * The proxy records each call, then throws failWith if set or returns a fixed
 * PaymentInfoInitResult for createPayment. One test checks the arguments sent when a payment URL
 * is requested; the other checks that an IOException arrives as a ZalbevikError with a caller
 * name.
 */
package app.payment2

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
import com.squareup.moshi.Moshi
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import de.db.dbs.traviolib.internal.remote.device.dto.PaymentDto
import de.db.dbs.traviolib.internal.remote.device.dto.PaymentInfoInitResult
import de.db.dbs.traviolib.internal.remote.journey.HistoryApi
import de.db.dbs.traviolib.internal.remote.journey.JourneyApi
import kotlinx.coroutines.runBlocking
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
import java.io.IOException
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZalbevikRepositoryImplTest {
    /** Calls the device service received, by method name, with their arguments (continuation left out). */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * When set, every proxied call throws this after it has been recorded, so the call list still
     * names the method that was tried.
     */
    private var failWith: Exception? = null

    private val deviceService = Proxy.newProxyInstance(DeviceService::class.java.classLoader, arrayOf(DeviceService::class.java)) { _, method, args ->
        calls += method.name to args.orEmpty().dropLast(1)
        failWith?.let { throw it }
        // createPayment returns the redirect result; every other method returns Unit.
        when (method.name) {
            "createPayment" -> PaymentInfoInitResult("https://pay.example/redirect")
            else -> Unit
        }
    } as DeviceService

    @Before
    fun startLibraryKoin() {
        val context: Context = ApplicationProvider.getApplicationContext()
        // Every getter except getLocationApi throws, so a repository call that reaches any other
        // API fails at once.
        val producer = object : ApiProducer {
            override fun getJourneyApi(): JourneyApi = throw UnsupportedOperationException()
            override fun getHistoryApi(): HistoryApi = throw UnsupportedOperationException()
            override fun getLocationApi(): DeviceService = deviceService
            override fun getFareApi(): RouteApi = throw UnsupportedOperationException()
            override fun getTimetableApi(): ApplicationConfigApi = throw UnsupportedOperationException()
            override fun getTripApi(): app.stops.StopPlaceApi = throw UnsupportedOperationException()
            override fun getTicketApi(): app.station.StopPlaceApi = throw UnsupportedOperationException()
            override fun getPriceApi(): StationServiceApi = throw UnsupportedOperationException()
            override fun getAlertApi(): app.news2.NewsService = throw UnsupportedOperationException()
            override fun getNotificationApi(): injection.SurveyService = throw UnsupportedOperationException()
        }
        KoinContext.koinApp = koinApplication {
            modules(module {
                single { context }
                single { StringResourceResolver() }
                single { Moshi.Builder().build() }
                // ApiErrorMapper is registered once and bound as ErrorFactory too, so both types
                // resolve to the same single instance.
                single { ApiErrorMapper() } bind ErrorFactory::class
                single<ApiProducer> { producer }
            })
        }
    }

    @After
    fun stopLibraryKoin() {
        // Only the reference is cleared; the KoinApplication itself is not closed.
        KoinContext.koinApp = null
    }

    @Test
    fun getPaymentUrl_sendsTypeAndReturnUrlWithTheSessionJwt() = runBlocking {
        val result = ZalbevikRepositoryImpl().getPaymentUrl("jwt-1", PaymentDto.PaymentType.PAYPAL, "app://payment")

        assertEquals("https://pay.example/redirect", result.url)
        // single() also asserts that exactly one call reached the service.
        val (name, args) = calls.single()
        assertEquals("createPayment", name)
        assertEquals("jwt-1", args[0])
        val payment = args[1] as PaymentDto
        assertEquals(PaymentDto.PaymentType.PAYPAL, payment.paymentType)
        assertEquals("app://payment", payment.appId)
    }

    @Test
    fun deleteAddress_failureIsThrownAsTheMappedError() = runBlocking {
        failWith = IOException("offline")
        try {
            ZalbevikRepositoryImpl().deleteAddress("jwt-1")
            fail("no error thrown")
        } catch (e: ZalbevikError) {
            // Only the caller name given to this call is checked, not the error's message.
            assertEquals("ADR_REST_DEL", e.callerName)
        }
        // The call was recorded before failWith was thrown, so the method the repository tried can
        // still be checked after the failure.
        assertEquals("deleteCurrentAddress", calls.single().first)
    }
}
