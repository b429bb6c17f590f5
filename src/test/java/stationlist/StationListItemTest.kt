/*
 * Renders showStationList with one SELECTED and one SELECTABLE station inside a Robolectric
 * ComponentActivity. It then checks the check-mark description count and the station handed to the
 * click callback.
 */
package stationlist

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.journey.model.CheckInStation
import app.journey.model.StationSelectionType
import de.db.dbs.zalbevik.navigation.showStationList
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** The station sheet's rows: the selected station carries the check mark, and a click hands its station on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StationListItemTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun stationSheet_marksTheSelectedStationAndHandsOnTheClickedOne() {
        val selected = CheckInStation("1", "Hauptbahnhof", BigDecimal.ONE, BigDecimal.ONE).apply { type = StationSelectionType.SELECTED }
        val other = CheckInStation("2", "Ostbahnhof", BigDecimal.ONE, BigDecimal.ONE).apply { type = StationSelectionType.SELECTABLE }
        val picked = mutableListOf<CheckInStation>()
        // setup() moves the activity through its start states so setContent can attach.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { showStationList(listOf(selected, other)) { picked += it } }

        // Only the SELECTED row may carry this description, so the count is 1, not 2.
        rule.onAllNodesWithContentDescription("ist derzeit ausgew\u00e4hlt").assertCountEquals(1)
        rule.onNodeWithText("Ostbahnhof").performClick()
        // One click on the second row must pass only that station, so picked holds just other.
        assertEquals(listOf(other), picked)
    }
}
