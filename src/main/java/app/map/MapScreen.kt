@file:JvmName("MapScreenKt")

package app.map

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

// The source form of MapScreenKt (the compiled form, src/unbuilt/java/app/map/MapScreenKt.java,
// names the flags constant STABLE); the MapScreen composable is not brought over yet.

const val DEFAULT_FLAGS = 0

/**
 * Does nothing when the map is not yet available. Only the center is set, so zoom, bearing and
 * pitch keep their current values.
 */
fun moveCameraTo(mapboxMap: MapboxMap?, point: Point) {
    mapboxMap?.setCamera(CameraOptions.Builder().center(point).build())
}
