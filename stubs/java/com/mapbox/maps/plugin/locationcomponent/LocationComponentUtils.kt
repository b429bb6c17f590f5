// Stand-in for the Mapbox maps SDK's location component (com.mapbox.maps:android is not served):
// while enabled, it takes the device's positions from the framework's LocationManager (on a test
// machine, the positions that the run hands to it), moves the puck there and tells the listeners.
@file:JvmName("LocationComponentUtils")

package com.mapbox.maps.plugin.locationcomponent

import android.content.Context
import android.graphics.Color
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck
import com.mapbox.maps.plugin.LocationPuck2D

fun interface OnIndicatorPositionChangedListener {
    fun onIndicatorPositionChanged(point: Point)
}

class LocationComponentPlugin(private val mapView: MapView) {
    var pulsingEnabled = false
    var pulsingColor = Color.BLUE
    var showAccuracyRing = false
    var accuracyRingColor = Color.BLUE
    var locationPuck: LocationPuck = LocationPuck2D()
    var position: Point? = null
        private set

    private val listeners = ArrayList<OnIndicatorPositionChangedListener>()
    private val locationListener = LocationListener { onLocation(it) }

    init {
        mapView.dots.add { position?.let { listOf(it to pulsingColor) } ?: emptyList() }
    }

    var enabled = false
        set(value) {
            field = value
            val manager = mapView.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            try {
                if (value) {
                    manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, locationListener, Looper.getMainLooper())
                } else {
                    manager.removeUpdates(locationListener)
                }
            } catch (e: SecurityException) {
                // Without the location permission the puck stays where it is.
            } catch (e: IllegalArgumentException) {
                // No GPS provider on this device.
            }
        }

    fun addOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) { listeners.add(listener) }

    fun removeOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) { listeners.remove(listener) }

    private fun onLocation(location: Location) {
        val point = Point.fromLngLat(location.longitude, location.latitude)
        position = point
        mapView.invalidate()
        listeners.toList().forEach { it.onIndicatorPositionChanged(point) }
    }
}

val MapView.location: LocationComponentPlugin
    get() = getPlugin("location") { LocationComponentPlugin(it) }

val MapView.location2: LocationComponentPlugin
    get() = location
