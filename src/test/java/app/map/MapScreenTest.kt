/*
 * Renders MapScreen with two stations in a bare ComponentActivity under Robolectric and finds its
 * MapView by walking the view tree. It then drives the map through three states: following a
 * simulated GPS fix, dragged away by synthetic touch events, and recentred by the node tagged GPS.
 * After each step the camera centre's longitude is compared with the fix to within 1e-6 degrees.
 * The GPS node must be absent while the camera is on the fix and clickable once it is off.
 */
package app.map

import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.journey.model.CheckInStation
import app.journey.model.StationSelectionType
import com.mapbox.maps.MapView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

/** The station map shows the stations; once the map is moved off the location, its GPS button brings it back. */
@RunWith(RobolectricTestRunner::class)
class MapScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Builds a CheckInStation with the eva ID as both its first and second constructor arguments,
     * then sets its selection type, so one station can be SELECTED and the other SELECTABLE.
     */
    private fun station(evaId: String, latitude: String, longitude: String, type: StationSelectionType) =
        CheckInStation(evaId, evaId, BigDecimal(latitude), BigDecimal(longitude)).also { it.setType(type) }

    @Test
    fun showsTheStations_andTheGpsButtonCentresTheMapOnTheLocationAgain() {
        val stations = listOf(station("8000105", "50.1070", "8.6630", StationSelectionType.SELECTED), station("8000106", "50.1100", "8.6700", StationSelectionType.SELECTABLE))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { Box { MapScreen(onManualStationSelected = { _, _ -> }, list = stations, boxScope = this) } }
        rule.waitForIdle()
        // Lists a view and all its descendants depth first; a view that is not a ViewGroup
        // contributes only itself. The single() call on the MapView filter fails if the screen
        // holds no map or more than one.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        val mapView = views(activity.window.decorView).filterIsInstance<MapView>().single()
        val map = mapView.getMapboxMap()
        // One annotation per station (the stand-in draws annotations as red dots).
        assertEquals(stations.size, mapView.dots.flatMap { it() }.count { it.second == android.graphics.Color.RED })

        // The device's location: the map follows it.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 50.1070; longitude = 8.6630; time = System.currentTimeMillis() })
        // Idles the main looper so callbacks queued for the simulated fix run before Compose is
        // waited on and the camera is read.
        shadowOf(Looper.getMainLooper()).idle()
        rule.waitForIdle()
        assertEquals(8.6630, map.cameraState.center.longitude(), 1e-6)
        rule.onNodeWithTag("GPS").assertDoesNotExist()

        // Dragging the map moves it off the location, and the GPS button shows.
        var t = SystemClock.uptimeMillis()
        // The first argument reads t before the second argument's also block adds 16. Each event
        // therefore has equal down and event times, and consecutive events are 16 ms apart: DOWN
        // at t0, the moves at t0+16 to t0+320, UP at t0+336. Each event is recycled after
        // dispatch.
        fun send(action: Int, x: Float) = MotionEvent.obtain(t, t.also { t += 16 }, action, x, 100f, 0).also { mapView.dispatchTouchEvent(it) }.recycle()
        // Presses at x=100, moves right in 20 steps of 10 px to x=300 and releases there, all at
        // y=100, which is a 200 px horizontal drag.
        send(MotionEvent.ACTION_DOWN, 100f)
        (1..20).forEach { send(MotionEvent.ACTION_MOVE, 100f + it * 10f) }
        send(MotionEvent.ACTION_UP, 300f)
        rule.waitForIdle()
        // Only checks that the centre moved off the fix by at least 1e-6 degrees of longitude; the
        // direction and distance of the pan are not checked.
        assertEquals(false, Math.abs(map.cameraState.center.longitude() - 8.6630) < 1e-6)
        // performClick needs the GPS node to exist, so this step also proves the drag made it
        // appear.
        rule.onNodeWithTag("GPS").performClick()
        rule.waitForIdle()
        assertEquals(8.6630, map.cameraState.center.longitude(), 1e-6)
        rule.onNodeWithTag("GPS").assertDoesNotExist()
    }
}
