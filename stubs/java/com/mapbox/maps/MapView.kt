// Stand-in for the Mapbox maps SDK (com.mapbox.maps:android is not served): a plain map view that
// keeps its camera, style, sources, images and point annotations, turns touches into the map's
// click, move and rotate callbacks (through the served mapbox-android-gestures), and draws only a
// plain placeholder: a flat background with a dot per annotation and one for the location puck.
package com.mapbox.maps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.widget.FrameLayout
import com.mapbox.android.gestures.AndroidGesturesManager
import com.mapbox.geojson.Point
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

class ResourceOptions private constructor(val accessToken: String?) {
    class Builder {
        private var accessToken: String? = null
        fun accessToken(accessToken: String) = apply { this.accessToken = accessToken }
        fun build() = ResourceOptions(accessToken)
    }
}

class MapInitOptions(val context: Context, val resourceOptions: ResourceOptions)

class CameraOptions private constructor(val center: Point?, val zoom: Double?, val bearing: Double?, val pitch: Double?) {
    class Builder {
        private var center: Point? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        private var pitch: Double? = null
        fun center(center: Point?) = apply { this.center = center }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun bearing(bearing: Double?) = apply { this.bearing = bearing }
        fun pitch(pitch: Double?) = apply { this.pitch = pitch }
        fun build() = CameraOptions(center, zoom, bearing, pitch)
    }
}

class CameraBoundsOptions private constructor(val minZoom: Double?, val maxZoom: Double?) {
    class Builder {
        private var minZoom: Double? = null
        private var maxZoom: Double? = null
        fun minZoom(minZoom: Double?) = apply { this.minZoom = minZoom }
        fun maxZoom(maxZoom: Double?) = apply { this.maxZoom = maxZoom }
        fun build() = CameraBoundsOptions(minZoom, maxZoom)
    }
}

data class CameraState(val center: Point, val zoom: Double, val bearing: Double, val pitch: Double)

/** A loaded style: its JSON as given, and the sources, layers and images added to it since. */
class Style(val styleJSON: String) {
    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    val sources = LinkedHashMap<String, Any>()
    val layers = ArrayList<Any>()
    val images = HashMap<String, Bitmap>()

    fun addImage(imageId: String, bitmap: Bitmap) {
        images[imageId] = bitmap
    }

    fun removeStyleSource(sourceId: String) {
        sources.remove(sourceId)
    }
}

class MapboxMap internal constructor(val mapView: MapView) {
    private var style: Style? = null
    private var bounds = CameraBoundsOptions.Builder().build()
    var cameraState = CameraState(Point.fromLngLat(0.0, 0.0), 0.0, 0.0, 0.0)
        private set

    fun loadStyleJson(styleJson: String) {
        style = Style(styleJson)
        mapView.invalidate()
    }

    fun getStyle(): Style? = style

    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        style?.let { onStyleLoaded.onStyleLoaded(it) }
    }

    fun setBounds(options: CameraBoundsOptions) {
        bounds = options
        setCamera(CameraOptions.Builder().build())
    }

    /** Unset fields keep their value; the zoom stays within the bounds. */
    fun setCamera(options: CameraOptions) {
        var zoom = options.zoom ?: cameraState.zoom
        bounds.minZoom?.let { zoom = maxOf(zoom, it) }
        bounds.maxZoom?.let { zoom = minOf(zoom, it) }
        cameraState = CameraState(options.center ?: cameraState.center, zoom,
            options.bearing ?: cameraState.bearing, options.pitch ?: cameraState.pitch)
        mapView.invalidate()
    }

    // Web Mercator with 512 px tiles, as the map's pixel grid; bearing is left out.
    private fun worldSize() = 512.0 * 2.0.pow(cameraState.zoom)
    private fun worldX(p: Point) = (p.longitude() + 180.0) / 360.0 * worldSize()
    private fun worldY(p: Point) = (1.0 - ln(tan(PI / 4 + Math.toRadians(p.latitude()) / 2)) / PI) / 2.0 * worldSize()

    fun pixelForCoordinate(point: Point): Pair<Float, Float> {
        val c = cameraState.center
        return Pair((mapView.width / 2.0 + worldX(point) - worldX(c)).toFloat(),
            (mapView.height / 2.0 + worldY(point) - worldY(c)).toFloat())
    }

    fun coordinateForPixel(x: Float, y: Float): Point {
        val c = cameraState.center
        val wx = worldX(c) + x - mapView.width / 2.0
        val wy = worldY(c) + y - mapView.height / 2.0
        val lat = Math.toDegrees(2 * atan(exp(PI * (1 - 2 * wy / worldSize()))) - PI / 2)
        return Point.fromLngLat(wx / worldSize() * 360.0 - 180.0, lat)
    }
}

open class MapView(context: Context, val mapInitOptions: MapInitOptions) : FrameLayout(context) {
    private val map = MapboxMap(this)
    private val plugins = HashMap<String, Any>()
    private val gesturesManager = AndroidGesturesManager(context)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    constructor(context: Context) : this(context, MapInitOptions(context, ResourceOptions.Builder().build()))

    init {
        setWillNotDraw(false)
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE0))
    }

    fun getMapboxMap(): MapboxMap = map

    /** The plugin of this id, made by [create] the first time it is asked for. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getPlugin(id: String, create: (MapView) -> T): T = plugins.getOrPut(id) { create(this) } as T

    fun gesturesManager(): AndroidGesturesManager = gesturesManager

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gesturesManager.onTouchEvent(event)
        return true
    }

    /** Dots that plugins want drawn: points with their colour. */
    val dots = ArrayList<() -> List<Pair<Point, Int>>>()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (source in dots) {
            for ((point, color) in source()) {
                val (x, y) = map.pixelForCoordinate(point)
                paint.color = color
                canvas.drawCircle(x, y, 12f, paint)
            }
        }
    }
}
