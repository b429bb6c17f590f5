// Stand-in for the Mapbox maps SDK's gestures plugin (com.mapbox.maps:android is not served): the
// gesture switches and listeners of a map view. Touches reach it through the served
// mapbox-android-gestures detectors: a tap is a map click at that coordinate, a drag pans the
// camera, a two-finger turn rotates it, each only while its switch is on.
@file:JvmName("GesturesUtils")

package com.mapbox.maps.plugin.gestures

import android.view.MotionEvent
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.android.gestures.StandardGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap

fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}

interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)
    fun onMove(detector: MoveGestureDetector): Boolean
    fun onMoveEnd(detector: MoveGestureDetector)
}

interface OnRotateListener {
    fun onRotateBegin(detector: RotateGestureDetector)
    fun onRotate(detector: RotateGestureDetector)
    fun onRotateEnd(detector: RotateGestureDetector)
}

/**
 * Only scrollEnabled and rotateEnabled are ever read. This stub has no pinch zoom, double-tap
 * zoom, quick zoom or pitch gesture, unlike Mapbox, which has all four, so the other switches
 * change nothing.
 */
class GesturesPlugin(private val mapView: MapView) {
    var scrollEnabled = true
    var pitchEnabled = true
    var rotateEnabled = true
    var pinchToZoomEnabled = true
    var doubleTapToZoomInEnabled = true
    var quickZoomEnabled = true

    private val clickListeners = ArrayList<OnMapClickListener>()
    private val moveListeners = ArrayList<OnMoveListener>()
    private val rotateListeners = ArrayList<OnRotateListener>()

    fun addOnMapClickListener(listener: OnMapClickListener) { clickListeners.add(listener) }
    fun addOnMoveListener(listener: OnMoveListener) { moveListeners.add(listener) }
    fun addOnRotateListener(listener: OnRotateListener) { rotateListeners.add(listener) }

    init {
        val map = mapView.getMapboxMap()
        val manager = mapView.gesturesManager()
        manager.setStandardGestureListener(object : StandardGestureDetector.SimpleStandardOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val point = map.coordinateForPixel(e.x, e.y)
                return clickListeners.toList().any { it.onMapClick(point) }
            }
        })
        manager.setMoveGestureListener(object : MoveGestureDetector.SimpleOnMoveGestureListener() {
            override fun onMoveBegin(detector: MoveGestureDetector): Boolean {
                if (!scrollEnabled) return false
                moveListeners.toList().forEach { it.onMoveBegin(detector) }
                return true
            }

            override fun onMove(detector: MoveGestureDetector, distanceX: Float, distanceY: Float): Boolean {
                // A listener that returns true consumes the move, so the camera stays.
                if (moveListeners.toList().any { it.onMove(detector) }) return true
                // The pan ignores the bearing, because the map draws unrotated, whereas Mapbox
                // pans along the rotated map.
                val center = map.coordinateForPixel(mapView.width / 2f + distanceX, mapView.height / 2f + distanceY)
                map.setCamera(CameraOptions.Builder().center(center).build())
                return true
            }

            // The release velocity is ignored, so the map stops at once instead of flinging on as
            // it does in Mapbox.
            override fun onMoveEnd(detector: MoveGestureDetector, velocityX: Float, velocityY: Float) {
                moveListeners.toList().forEach { it.onMoveEnd(detector) }
            }
        })
        manager.setRotateGestureListener(object : RotateGestureDetector.SimpleOnRotateGestureListener() {
            override fun onRotateBegin(detector: RotateGestureDetector): Boolean {
                if (!rotateEnabled) return false
                rotateListeners.toList().forEach { it.onRotateBegin(detector) }
                return true
            }

            override fun onRotate(detector: RotateGestureDetector, sinceLast: Float, sinceFirst: Float): Boolean {
                map.setCamera(CameraOptions.Builder().bearing(map.cameraState.bearing - sinceLast).build())
                rotateListeners.toList().forEach { it.onRotate(detector) }
                return true
            }

            override fun onRotateEnd(detector: RotateGestureDetector, velocityX: Float, velocityY: Float, angularVelocity: Float) {
                rotateListeners.toList().forEach { it.onRotateEnd(detector) }
            }
        })
    }
}

val MapView.gestures: GesturesPlugin
    get() = getPlugin("gestures") { GesturesPlugin(it) }

fun MapboxMap.addOnMoveListener(listener: OnMoveListener) = mapView.gestures.addOnMoveListener(listener)

fun MapboxMap.addOnRotateListener(listener: OnRotateListener) = mapView.gestures.addOnRotateListener(listener)

fun MapboxMap.addOnMapClickListener(listener: OnMapClickListener) = mapView.gestures.addOnMapClickListener(listener)
