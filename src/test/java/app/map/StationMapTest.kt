package app.map

import android.os.SystemClock
import android.view.MotionEvent
import com.mapbox.maps.MapView
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.StationApi
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.navigation.TabScreenTest
import de.db.dbs.zalbevik.navigation.answering
import de.db.dbs.zalbevik.navigation.openMainTabs
import de.db.dbs.zalbevik.navigation.setUpMainTabs
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/** The check-in tab shows the stations on the map, and a tap on the map picks the station there. */
@RunWith(RobolectricTestRunner::class)
class StationMapTest : TabScreenTest() {
    @Before
    fun setUp() {
        // As in MainTabsTest: an Android ID, the library started again with the blank key, the permissions given.
        setUpMainTabs(app)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun checkInTab_mapShowsTheStations_andATapPicksTheStationThere() {
        val here = Station("8000105", "Frankfurt Hbf", BigDecimal("50.1070"), BigDecimal("8.6630"))
        // Within 300 m of the location, so it can be picked too.
        val near = Station("8098105", "Frankfurt Hbf tief", BigDecimal("50.1080"), BigDecimal("8.6650"))
        val stations = ZalbevikLib.getInstance().stationApi
        loadKoinModules(module {
            factory<StationApi> { answering(StationApi::class.java, stations, mapOf("getCurrentLocation" to here.location,
                "getStationsForMap" to MutableStateFlow(listOf(here, near)), "getNearestStation" to MutableStateFlow(here))) }
        })
        activity = openMainTabs(app)
        settle()
        assertTrue(textsOnScreen().toString(), app.getString(R.string.checkin_nearest_station, here.name) in textsOnScreen())

        // Both stations stand on the map (the stand-in draws annotations as red dots).
        val mapView = views(activity.window.decorView).filterIsInstance<MapView>().single()
        assertEquals(2, mapView.dots.flatMap { it() }.count { it.second == android.graphics.Color.RED })
        // A tap at the other station picks it.
        val (x, y) = mapView.getMapboxMap().pixelForCoordinate(com.mapbox.geojson.Point.fromLngLat(8.6650, 50.1080))
        val t = SystemClock.uptimeMillis()
        MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0).also { mapView.dispatchTouchEvent(it) }.recycle()
        MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0).also { mapView.dispatchTouchEvent(it) }.recycle()
        settle()
        assertTrue(textsOnScreen().toString(), app.getString(R.string.checkin_nearest_station, near.name) in textsOnScreen())
    }
}
