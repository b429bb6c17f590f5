/*
 * Renders the check-in destination inside a three-route NavHost on a Robolectric activity and
 * drives it through the compose rule. show() prepares the shared state first: permissions, the
 * library start, a one-station selection list pushed into the library's station flow, and a stored
 * profile with a travel card. It then builds one CheckInViewModel that the check-in route and the
 * station sheet share, so a pick in the sheet is seen back on the check-in route. Each test calls
 * show() first and then asserts on texts only.
 */
package de.db.dbs.zalbevik.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.checkin4.CheckInViewModel
import app.di3.KoinContext
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.zalbevik.common.composable.component.permission.giveRequiredPermissions
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.api.v1.model.TravelCardType
import de.db.dbs.traviolib.api.v1.model.UserProfile
import app.storage2.ProfileStore
import de.db.dbs.zalbevik.R
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/** The check-in destination (NavigationHostLambda, kind 1) opens the manual station sheet (AppNavGraph's), whose pick becomes the station to check in at, and, without an activated payment method, the payment screen; a location issue shows in place of the station, and the profile's travel card beside the ride options. */
@RunWith(RobolectricTestRunner::class)
class CheckInHomeScreenTest : ComposeScreenTest() {
    /**
     * permissionsGiven defaults to true; only the location test passes false, so the screen starts
     * without the required permissions.
     */
    private fun show(permissionsGiven: Boolean = true) {
        if (permissionsGiven) giveRequiredPermissions(app)
        startLibraryWithBlankKey(app)
        // The cast expects the library to expose stationsForSelection as a MutableStateFlow;
        // setting its value leaves the sheet a single station to list, the one the first test
        // picks.
        @Suppress("UNCHECKED_CAST")
        (ZalbevikLib.getInstance().stationApi.stationsForSelection as MutableStateFlow<List<Station>>).value =
            listOf(Station("8004523", "Offenbach Ost", BigDecimal("50.1033"), BigDecimal("8.7766")))
        // The stored profile travels with a BahnCard 50.
        KoinContext.koin.get<ProfileStore>().setUserProfile2(UserProfile(email = "anna@example.org", firstName = "Anna", lastName = "Berg", travelCardTypeDefault = TravelCardType.BC50))
        // Created before setContent and handed to both the check-in destination and the station
        // sheet, so a station picked in the sheet is read by the check-in route from the same
        // instance.
        val viewModel = CheckInViewModel(app)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            NavHost(navController, NavigationScreen.CheckInScreen.route) {
                // NavigationHostLambda returns a composable lambda that is invoked directly with
                // the back stack entry, the current composer and a changed mask of 0.
                composable(NavigationScreen.CheckInScreen.route) { NavigationHostLambda(app, viewModel, mutableStateOf(false), navController, 1)(it, currentComposer, 0) }
                composable(NavigationScreen.ManualStationBottomSheet.route) { BottomSheetAddStayScreen(navController, viewModel) }
                // A plain Text marks the payment route, so reaching it is asserted by that text
                // alone.
                composable(NavigationScreen.PaymentScreen.route) { Text("payment screen") }
            }
        }
    }

    @Test
    fun checkIn_opensTheStationsToPick_andThePickIsTheStation() {
        show()

        // Opens the station sheet by its list title; the next click picks the only station the
        // flow holds.
        rule.onNodeWithText(app.getString(R.string.station_list_title)).performClick()
        rule.onNodeWithText("Offenbach Ost").performClick()

        // checkin_nearest_station is formatted with the picked name, so this matches only if the
        // pick became the shown station.
        rule.onNodeWithText(app.getString(R.string.checkin_nearest_station, "Offenbach Ost")).assertExists()
    }

    @Test
    fun checkIn_withoutPaymentMethod_leadsToThePaymentScreen() {
        show()

        // With no payment method activated, tapping the payment headline must navigate to the
        // PaymentScreen route.
        rule.onNodeWithText(app.getString(R.string.payment_headline)).performClick()

        rule.onNodeWithText("payment screen").assertExists()
    }

    @Test
    fun checkIn_withoutLocationPermission_showsTheIssueInPlaceOfTheStation() {
        show(permissionsGiven = false)

        rule.onNodeWithText(app.getString(R.string.permission_journey_location)).assertExists()
        // Checking that the searching text is absent proves the permission text took its place
        // rather than appearing beside it.
        rule.onNodeWithText(app.getString(R.string.checkin_searching_station)).assertDoesNotExist()
    }

    @Test
    fun checkIn_showsTheProfilesTravelCard() {
        show()

        rule.onNodeWithText(TravelCardType.BC50.name).assertExists()
    }
}
