/*
 * Checks that CheckInCheckOutImpl refuses a check-in or a journey continuation with the matching
 * ErrorCodes when the permissions or the journey state do not allow it. The library Koin graph
 * holds the error mapper and a ProfileStore proxy that answers only the journey state flow and a
 * null pending check-out. It holds nothing that calls a server, so these refusals come from
 * permissions and stored state. errorOf runs one call on a new CheckInCheckOutImpl and hands back
 * the ZalbevikError it throws.
 */
package app.api2

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import androidx.test.core.app.ApplicationProvider
import api.errors.ApiErrorMapper
import api.errors.ErrorFactory
import api.errors.StringResourceResolver
import app.di3.KoinContext
import app.storage2.ProfileStore
import com.squareup.moshi.Moshi
import de.db.dbs.traviolib.api.v1.error.ErrorCodes
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.api.v1.model.JourneyState
import de.db.dbs.traviolib.api.v1.model.TravelCardType
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import kotlinx.coroutines.flow.MutableStateFlow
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckInCheckOutImplTest {
    /**
     * Starts as IDLE in each test, since JUnit builds a new instance per test; tests that need
     * another state set it before the call.
     */
    private val journeyState = MutableStateFlow(JourneyState.IDLE)

    /** The stored state: the journey state flow and no pending check-out. */
    private val store = Proxy.newProxyInstance(ProfileStore::class.java.classLoader, arrayOf(ProfileStore::class.java)) { _, method, _ ->
        when (method.name) {
            "getJourneyStateObservable" -> journeyState
            "getPendingCheckout" -> null
            else -> throw UnsupportedOperationException(method.name)
        }
    } as ProfileStore

    @Before
    fun startLibraryKoin() {
        val context: Context = ApplicationProvider.getApplicationContext()
        KoinContext.koinApp = koinApplication {
            modules(module {
                single { context }
                single { StringResourceResolver() }
                single { Moshi.Builder().build() }
                // Bound as ErrorFactory too, so both types resolve to the same mapper.
                single { ApiErrorMapper() } bind ErrorFactory::class
                single { store }
            })
        }
    }

    @After
    fun stopLibraryKoin() {
        KoinContext.koinApp = null
    }

    private fun errorOf(block: suspend CheckInCheckOutImpl.() -> Unit): ZalbevikError = runBlocking {
        try {
            CheckInCheckOutImpl().block()
            fail("no error")
            // Never reached, since fail throws an AssertionError that the catch lets through; it
            // gives the try block the type Nothing, so the whole expression is a ZalbevikError.
            throw IllegalStateException()
        } catch (e: ZalbevikError) {
            e
        }
    }

    private val options = CheckInOptions(0, 0, 0, TravelCardType.NONE, TravelClassType.SECOND)

    @Test
    fun checkIn_withoutLocationPermission_isRefused() {
        // No permission is granted in this test, so the refusal names the missing location
        // permission.
        val error = errorOf { checkIn(Location("gps"), "8000105", options, false) }
        assertEquals(ErrorCodes.LCL_NO_PERMISSION_LOCATION.name, error.errorCode)
    }

    @Test
    fun checkIn_whileOnAJourney_isRefused() {
        // Both permissions are granted, so only the ON_JOURNEY state is left to refuse the
        // check-in.
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        journeyState.value = JourneyState.ON_JOURNEY
        val error = errorOf { checkIn(Location("gps"), "8000105", options, true) }
        assertEquals(ErrorCodes.LCL_CHECK_IN_OUT_WRONG_STATE.name, error.errorCode)
    }

    @Test
    fun continueJourney_outsideABeOut_isRefused() {
        journeyState.value = JourneyState.ON_JOURNEY
        val error = errorOf { continueJourney() }
        assertEquals(ErrorCodes.LCL_CONTINUE_JOURNEY_WRONG_STATE.name, error.errorCode)
    }
}
