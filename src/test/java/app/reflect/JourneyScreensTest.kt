/*
 * Renders JourneyScreens' composables in a Robolectric ComponentActivity and checks the texts they
 * show. The ticket tests hand JourneyTicket a Journey and a traveller directly. One of them puts
 * the journey in a mutableStateOf after the first composition, so the ticket has to recompose to
 * show it. The check-in test starts the library with the blank key and counts CheckInAnimation's
 * callbacks. The news test binds AppPreferences in the global Koin before it builds NewsViewModel,
 * since the view model looks it up there; rule and app come from ComposeScreenTest.
 */
package app.reflect

import de.db.dbs.zalbevik.navigation.ComposeScreenTest
import de.db.dbs.zalbevik.navigation.startLibraryWithBlankKey
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.rememberNavController
import ae.NewsStatus
import app.checkin4.CheckInViewModel
import app.news.NewsViewModel
import de.db.dbs.traviolib.api.v1.model.News
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.zalbevik.journey.domain.model.Journey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.startKoin
import org.koin.dsl.module
import app.storage3.AppPreferences
import app.storage3.SharedAppPreferences
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import profile.Salutation
import profile.StationFilter
import travel.TravelCard
import java.time.LocalDate
import java.time.OffsetDateTime
import java.util.UUID

/** The graph's ticket sheet, check-in animation and news detail: JourneyScreens' screens with their data. */
@RunWith(RobolectricTestRunner::class)
// A plain Application hosts the library, started with the blank key as in BeOutScreenTest.
@Config(application = Application::class)
class JourneyScreensTest : ComposeScreenTest() {
    @Test
    fun ticket_showsTheEntitlementAndTheTravellerWithTheFormOfAddress() {
        // With one fellow traveller, the sentence checked below reads one adult, one fellow
        // traveller and zero children, and it names the journey's station string as the departure.
        val journey = Journey(UUID.randomUUID(), "Frankfurt Hbf", OffsetDateTime.now(), "E-4711", travelClass = TravelClassType.SECOND, fellowTravellerCount = 1)
        // Salutation.WEIBLICH is expected to come out as the "Frau" prefix in front of the
        // traveller's first and last name.
        val traveller = StationFilter("Anna", "Berg", TravelClassType.SECOND, TravelCard.NONE, LocalDate.of(1990, 5, 17), Salutation.WEIBLICH)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            JourneyTicket(journey, traveller)
        }

        rule.onNodeWithText("E-4711").assertExists()
        rule.onNodeWithText("Frau Anna Berg").assertExists()
        rule.onNodeWithText("Ticket für 1 Erwachsenen, 1 Mitreisende und 0 Kinder ab Frankfurt Hbf").assertExists()
    }

    @Test
    fun ticket_loadedAfterItIsShown_countsFromTheJourneysStart() {
        // Starts as null, so the first composition has no journey at all and the ticket has to
        // pick up a journey set later.
        val journey = mutableStateOf<Journey?>(null)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            JourneyTicket(journey.value, null)
        }
        // Lets the null-journey composition finish before the value changes, so the change reaches
        // an already shown ticket.
        rule.waitForIdle()
        // The start lies 90 minutes back, so the elapsed time reads 01:30. The check below matches
        // only the "Seit 01:3" prefix, so a minute passing during the test still matches.
        journey.value = Journey(UUID.randomUUID(), "Frankfurt Hbf", OffsetDateTime.now().minusMinutes(90), "E-4711", travelClass = TravelClassType.SECOND, fellowTravellerCount = 0)

        rule.onNodeWithText("Seit 01:3", substring = true).assertExists()
    }

    @Test
    fun checkInAnimation_withoutAStationNearby_failsAndGoesBack() {
        // Nothing here sets a station nearby, so the animation is expected to take its error path.
        startLibraryWithBlankKey(app)
        val viewModel = CheckInViewModel(app)
        // Counters, not flags: the error callback may fire more than once, so only failed > 0 is
        // asserted, while success must stay at zero.
        var failed = 0
        var succeeded = 0
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            CheckInAnimation(viewModel = viewModel, onCheckInSuccessful = { succeeded++ }, onCheckInError = { failed++ })
        }
        rule.waitForIdle()

        rule.onNodeWithText("Check-in fehlgeschlagen").assertExists()
        assertTrue(failed > 0)
        assertEquals(0, succeeded)
    }

    @Test
    fun newsDetail_showsTheSelectedNews() {
        // The view model reads the read-news list through the app's global Koin.
        startKoin { modules(module { single<AppPreferences> { SharedAppPreferences(app) } }) }
        // Built only after startKoin, so its Koin lookup of AppPreferences finds the
        // SharedAppPreferences binding.
        val viewModel = NewsViewModel(app)
        // The news is selected before NewsScreen is composed, so its title and text are there when
        // the assertions run.
        viewModel.selectNews(News(UUID.randomUUID(), "Baustelle", "Ab Montag fahren Ersatzbusse.", NewsStatus.INFO, OffsetDateTime.now()))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            NewsScreen(rememberNavController(), viewModel)
        }

        rule.onNodeWithText("Baustelle").assertExists()
        rule.onNodeWithText("Ab Montag fahren Ersatzbusse.").assertExists()
    }
}
