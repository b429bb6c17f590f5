/*
 * Checks that PushMessageService syncs the pending journey only for push events BE_OUT and
 * INACTIVITY. Before each test, a Koin application with a counting JourneyFlow, the application
 * Context and a LogFileSetup is stored in KoinContext.koinApp. After each test it is cleared, so
 * the service must be built and used between the two. The count is read straight after
 * onMessageReceived returns, so the tests expect any sync to have happened within that call.
 */
package messaging

import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.di3.KoinContext
import app.log.LogFileSetup
import com.google.firebase.messaging.RemoteMessage
import de.db.dbs.traviolib.internal.remote.checkinout.CheckOutCondition
import de.db.dbs.traviolib.internal.remote.journey.dto.VirtualOfferRequestDto
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.bind
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pending.journey.JourneyFlow
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushMessageServiceTest {

    /**
     * Every method but syncState does nothing, and syncState only raises syncs, the number the
     * tests assert on.
     */
    private class CountingJourneyFlow : JourneyFlow {
        var syncs = 0
        override suspend fun resumeCheckout(correlationId: UUID, checkOutCondition: CheckOutCondition) = Unit
        override suspend fun cleanUp(correlationId: UUID, checkOutCondition: CheckOutCondition, errorReport: String?) = Unit
        override suspend fun syncState() { syncs++ }
        override suspend fun fetchTarifInformation(request: VirtualOfferRequestDto): Any = Unit
    }

    /**
     * JUnit builds a fresh test instance per test method, so syncs starts at 0 in each test.
     */
    private val journeyFlow = CountingJourneyFlow()

    @Before
    fun startLibraryKoin() {
        KoinContext.koinApp = koinApplication {
            modules(module {
                // The same counting instance is bound as JourneyFlow, so what the service resolves
                // is what the assertions read.
                single { journeyFlow } bind JourneyFlow::class
                single<Context> { ApplicationProvider.getApplicationContext() }
                single { LogFileSetup() }
            })
        }
    }

    @After
    fun stopLibraryKoin() {
        KoinContext.koinApp = null
    }

    /**
     * Puts each pair into a Bundle as a string extra and wraps it in a RemoteMessage to fake an
     * incoming push.
     */
    private fun push(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })

    @Test
    fun beOutAndInactivityPushes_syncThePendingJourney() = runBlocking {
        val service = PushMessageService()
        service.onMessageReceived(push("event" to "BE_OUT"))
        service.onMessageReceived(push("event" to "INACTIVITY"))
        // One sync per matching push, so two pushes give 2.
        assertEquals(2, journeyFlow.syncs)
    }

    @Test
    fun otherPushes_leaveTheJourneyAlone() = runBlocking {
        val service = PushMessageService()
        service.onMessageReceived(push("event" to "NEWS"))
        // A message with no event key at all must be ignored too.
        service.onMessageReceived(push("title" to "no event"))
        assertEquals(0, journeyFlow.syncs)
    }
}
