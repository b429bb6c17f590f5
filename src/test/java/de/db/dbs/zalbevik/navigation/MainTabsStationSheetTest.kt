package de.db.dbs.zalbevik.navigation

import android.location.Location
import app.api2.StationApiImpl
import app.di2.signUpOnStandInBackend
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.zalbevik.R
import location.StationLocator
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer

/**
 * The route tab's station sheet on the stand-in backend: the stations nearby stay until a name is typed.
 *
 * The only test of its class, so the first in its JVM: the Compose UI dispatcher the screens recompose on is one per
 * process, and an earlier test that ends with work posted to it leaves it waiting for good once Robolectric clears the
 * main looper, so that a later test sees only the first frame of its screens.
 */
@RunWith(RobolectricTestRunner::class)
class MainTabsStationSheetTest : TabScreenTest(mergedTexts = true) {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startOnStandInBackend(app, "5a1d")
        signUpOnStandInBackend(server, "+491704444462")
    }

    @After
    fun tearDown() = stopStandInBackend(server)

    @Test
    fun stationSheet_keepsTheStationsNearbyUntilANameIsTyped() {
        val locator = (ZalbevikLib.getInstance().stationApi as StationApiImpl).getLocationStore() as StationLocator
        locator.onLocationResult2(Location("gps").apply { latitude = 50.107145; longitude = 8.663789 })
        activity = openMainTabs(app)
        settleUntil { app.getString(R.string.titleRoute) in textsOnScreen() }
        click(app.getString(R.string.titleRoute))
        settleUntil { app.getString(R.string.manual_station_input_placeholder_start) in textsOnScreen() }
        click(app.getString(R.string.manual_station_input_placeholder_start))
        settleUntil { "Frankfurt(Main)Hbf" in textsOnScreen() }
        // The empty query's search (600 ms after the sheet's view model starts) must not empty the list.
        settleUntil(3_000) { "Frankfurt(Main)Hbf" !in textsOnScreen() }
        assertTrue(textsOnScreen().toString(), "Frankfurt(Main)Hbf" in textsOnScreen())
    }
}
