/*
 * Renders TravelCardScreen on a bare ComponentActivity under Robolectric and checks its texts
 * through the empty Compose rule, which finds whatever content the activity sets. The station
 * comes from a StationProvider built as a dynamic proxy. The ride options and the profile are
 * passed in as mutable Compose states. Changing a state after the first render must therefore show
 * on screen once the rule has waited for idle.
 */
package app.checkin3

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.checkin4.StationProvider
import app.travel.BahnCardType
import app.travel.SelectedOptions
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.api.v1.model.TravelCardType
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.traviolib.api.v1.model.UserProfile
import java.lang.reflect.Proxy
import java.math.BigDecimal
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The travel-card screen shows the chosen ride options and the profile's card, and follows a new choice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TravelCardScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Typed as a state of Any? because the proxy below returns it unchecked from getLocationState,
     * and the proxy hands out this same object on every call.
     */
    private val station = mutableStateOf<Any?>(Station("8000105", "Frankfurt(Main)Hbf", BigDecimal.ZERO, BigDecimal.ZERO))
    /**
     * Any StationProvider method other than getLocationState returns null from this proxy.
     */
    private val provider = Proxy.newProxyInstance(StationProvider::class.java.classLoader, arrayOf(StationProvider::class.java)) { _, method, _ ->
        if (method.name == "getLocationState") station else null
    } as StationProvider

    @Test
    fun aNewRideOptionsChoiceShowsOnTheCard() {
        val options = mutableStateOf(SelectedOptions(1, TravelClassType.SECOND, BahnCardType.NONE, 0, 0))
        val profile = mutableStateOf<UserProfile?>(UserProfile(email = "ada@example.org", firstName = "Ada", lastName = "L", travelCardTypeDefault = TravelCardType.BC50))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // ALL_GRANTED is the issue that lets the station line show; the empty lambdas make the
            // screen's callbacks do nothing here.
            TravelCardScreen(LocationIssue.ALL_GRANTED, provider, {}, {}, {}, true, options, {}, profile)
        }
        rule.onNodeWithText("Nächste Haltestelle: Frankfurt(Main)Hbf").assertExists()
        // Only the first and the last two arguments of SelectedOptions feed this line: (1, …, 0,
        // 0) gives 1 Mitreisende, 0 Kinder, 0 Fahrräder.
        rule.onNodeWithText("1 Mitreisende, 0 Kinder, 0 Fahrräder").assertExists()
        // The profile's default card BC50 shows even though the selected options carry
        // BahnCardType.NONE.
        rule.onNodeWithText("BC50").assertExists()

        options.value = SelectedOptions(2, TravelClassType.SECOND, BahnCardType.NONE, 1, 3)
        // Lets the recomposition triggered by the new state value finish before the next lookup.
        rule.waitForIdle()
        // The new arguments 2, 1 and 3 land in the same three places of the line.
        rule.onNodeWithText("2 Mitreisende, 1 Kinder, 3 Fahrräder").assertExists()
    }

    @Test
    fun aLocationIssueShowsItsMessageInsteadOfTheStation() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            TravelCardScreen(LocationIssue.GPS_DISABLED, provider, {}, {}, {}, true,
                mutableStateOf(SelectedOptions(0, TravelClassType.SECOND, BahnCardType.NONE, 0, 0)), {}, mutableStateOf(null))
        }
        rule.onNodeWithText("Die Standortermittlung ist aus. Schalte sie ein, um einzuchecken.").assertExists()
        // With GPS_DISABLED the station line is absent even though the provider still holds a
        // station.
        rule.onNodeWithText("Nächste Haltestelle: Frankfurt(Main)Hbf").assertDoesNotExist()
    }
}
