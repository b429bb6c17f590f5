/*
 * Builds CheckInRepository over a hand-written CheckInCheckOutApi and the real mappers, and checks
 * how library values become the app's own. Four cases are covered: the journey state flow, the
 * CheckInOptions sent on check-in, the Failure returned when the call throws, and the payment flow
 * of PaymentFlows over a proxied UserProfileApi. Each call to repository builds fresh mappers, and
 * one TravelCardMapper is shared between JourneyMapper and the repository.
 */
package app.data

import android.app.Application
import android.location.Location
import app.journey.model.CheckInStation
import app.journey.model.JourneyState2
import app.payment3.CheckInPaymentInfo
import app.ride.SelectedRideOptions
import app.station.flow.PaymentInfoRepository
import app.theme2.AppFlavor
import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi
import de.db.dbs.traviolib.api.v1.UserProfileApi
import de.db.dbs.traviolib.api.v1.model.BeOut
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.api.v1.model.Journey
import de.db.dbs.traviolib.api.v1.model.JourneyState
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import de.db.dbs.traviolib.api.v1.model.TravelCardType
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Failure
import result.NetworkError
import result.Success
import travel.TravelCard
import travel.mapping.BeOutDataMapper
import travel.mapping.JourneyMapper
import travel.mapping.TravelCardMapper
import travel.mapping.TravelClassMapper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckInRepositoryTest {

    /**
     * When failure is set, checkIn throws it before recording the options, so sentOptions stays
     * null on a failed call.
     */
    private class FakeApi(val failure: Exception? = null) : CheckInCheckOutApi {
        var sentOptions: CheckInOptions? = null
        override suspend fun checkIn(currentLocation: Location, evaId: String, checkInOptions: CheckInOptions, stationManualSelected: Boolean) {
            failure?.let { throw it }
            sentOptions = checkInOptions
        }
        override suspend fun checkOut() {}
        override suspend fun syncJourneyState() {}
        override suspend fun continueJourney() {}
        override suspend fun triggerInactivity(delayInSeconds: Int) {}
        override fun getSessionToken(): String? = null
        override val journey: Journey? = null
        /**
         * Starts in ON_BE_OUT, the library state the first test expects to see under the app's own
         * name.
         */
        override val journeyState: StateFlow<*> = MutableStateFlow(JourneyState.ON_BE_OUT)
        override val beOut: BeOut? = null
    }

    private fun repository(api: CheckInCheckOutApi): CheckInRepository {
        // Built for the TICKIN flavor and passed to both JourneyMapper and the repository, so both
        // map cards the same way.
        val cards = TravelCardMapper(AppFlavor.TICKIN)
        return CheckInRepository(api, JourneyMapper(cards, TravelClassMapper()), ErrorMapper(), BeOutDataMapper(), TravelClassMapper(), cards)
    }

    private val station = CheckInStation("8000105", "Frankfurt Hbf", BigDecimal("50.107"), BigDecimal("8.663"))

    @Test
    fun libraryJourneyStateReachesTheScreenUnderItsName() = runBlocking {
        // first waits for the matching value instead of taking the first emission; the timeout
        // turns a missing value into a failure after five seconds rather than a hang.
        val state = withTimeout(5000) { repository(FakeApi()).journeyStateFlow.first { it == Success(JourneyState2.ON_BE_OUT) } }
        assertEquals(Success(JourneyState2.ON_BE_OUT), state)
    }

    @Test
    fun checkInSendsTheChosenCardAndClass() = runBlocking {
        val api = FakeApi()
        val result = repository(api).checkIn(station, Location("gps"), SelectedRideOptions(1, 2, TravelClassType.FIRST, TravelCard.BAHNCARD_50)) {}
        assertEquals(Success(Unit), result)
        // SelectedRideOptions(1, 2, FIRST, BAHNCARD_50) becomes CheckInOptions(1, 2, 0,
        // BAHNCARD50, FIRST): the two counts keep their order, a 0 is added as the third count,
        // the app's card maps to the library's, and the class passes through.
        assertEquals(CheckInOptions(1, 2, 0, TravelCardType.BAHNCARD50, TravelClassType.FIRST), api.sentOptions)
    }

    @Test
    fun failedCheckInIsAFailureWithTheMappedError() = runBlocking {
        // The SocketTimeoutException thrown by the fake is caught and mapped by ErrorMapper into a
        // NetworkError carrying the exception's message.
        val result = repository(FakeApi(SocketTimeoutException("timeout"))).checkIn(
            station, Location("gps"), SelectedRideOptions(0, 0, TravelClassType.SECOND, TravelCard.NONE)) {}
        assertEquals(Failure(NetworkError("timeout")), result)
    }

    @Test
    fun paymentFlowTellsWhetherThePaymentIsActivated() = runBlocking {
        val paymentInfo = MutableStateFlow<PaymentInfo?>(null)
        // Only getPaymentInfoFlow is answered; any other call throws with its method name, so the
        // test also shows that nothing else is read.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserProfileApi::class.java)) { _, method, _ ->
            if (method.name == "getPaymentInfoFlow") paymentInfo else throw UnsupportedOperationException(method.name)
        } as UserProfileApi
        val flows = PaymentFlows(PaymentInfoRepository(api), ErrorMapper())
        // A null PaymentInfo comes through as Success(null) rather than as a failure.
        assertEquals(Success(null), flows.paymentFlow.first())
        paymentInfo.value = PaymentInfo(PaymentInfo.PaymentType.PAYPAL, true, PaymentInfo.Status.ACTIVATED,
            PaymentInfo.CreditCardType.UNKNOWN, null, null, null, false)
        // take(1) collects the flow's current value after the update, showing that the ACTIVATED
        // status maps to CheckInPaymentInfo(true).
        assertEquals(listOf(Success(CheckInPaymentInfo(true))), flows.paymentFlow.take(1).toList())
    }
}
