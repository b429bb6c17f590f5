package app.map

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.di3.KoinContext
import app.storage3.SharedAppPreferences
import com.mapbox.maps.MapView
import de.db.dbs.traviolib.AppInfo
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.StationApi
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.zalbevik.MainNavActivity
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.common.composable.component.permission.giveRequiredPermissions
import de.db.dbs.zalbevik.navigation.NavigationScreen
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.time.Duration

/** The check-in tab shows the stations on the map, and a tap on the map picks the station there. */
@RunWith(RobolectricTestRunner::class)
class StationMapTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var activity: MainNavActivity

    @Before
    fun setUp() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        // As in MainTabsTest: an Android ID, the library started again with the blank key, the permissions given.
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6071")
        ZalbevikLib.reset()
        KoinContext.koinApp = null
        ZalbevikLib.init(app, "", AppInfo("de.db.dbs.zalbevik", "1.0", "1", "app-id"))
        giveRequiredPermissions(app)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); views(activity.window.decorView).filterIsInstance<RootForTest>().forEach { it.measureAndLayoutForTest() } }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun textsOnScreen(): List<String> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return views(activity.window.decorView).filterIsInstance<RootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    @Test
    fun checkInTab_mapShowsTheStations_andATapPicksTheStationThere() {
        val here = Station("8000105", "Frankfurt Hbf", BigDecimal("50.1070"), BigDecimal("8.6630"))
        // Within 300 m of the location, so it can be picked too.
        val near = Station("8098105", "Frankfurt Hbf tief", BigDecimal("50.1080"), BigDecimal("8.6650"))
        val stations = ZalbevikLib.getInstance().stationApi
        loadKoinModules(module {
            factory<StationApi> {
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(StationApi::class.java)) { _, method, args ->
                    when (method.name) {
                        "getCurrentLocation" -> here.location
                        "getStationsForMap" -> MutableStateFlow(listOf(here, near))
                        "getNearestStation" -> MutableStateFlow(here)
                        else -> method.invoke(stations, *(args ?: emptyArray()))
                    }
                } as StationApi
            }
        })
        SharedAppPreferences(app).setRegistrationState(NavigationScreen.ZalbevikBottomNavigation)
        activity = Robolectric.buildActivity(MainNavActivity::class.java).also { it.get().setTheme(R.style.Theme_Zalbevik) }.setup().get()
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
