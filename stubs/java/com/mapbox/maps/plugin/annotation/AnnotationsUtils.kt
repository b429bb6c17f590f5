// Stand-in for the Mapbox maps SDK's annotation plugin (com.mapbox.maps:android is not served):
// annotation managers keep their annotations in a list, and the plain map draws each as a dot.
@file:JvmName("AnnotationsUtils")

package com.mapbox.maps.plugin.annotation

import android.graphics.Color
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView

abstract class Annotation(var point: Point) {
    val geometry: Point
        get() = point
}

open class AnnotationManagerImpl<T : Annotation>(val mapView: MapView) {
    private val list = ArrayList<T>()

    init {
        mapView.dots.add { list.map { it.point to Color.RED } }
    }

    val annotations: List<T>
        get() = ArrayList(list)

    protected fun add(annotation: T): T {
        list.add(annotation)
        mapView.invalidate()
        return annotation
    }

    /** Takes on the changes made to these annotations. */
    fun update(annotations: List<T>) {
        mapView.invalidate()
    }

    fun delete(annotation: T) {
        list.remove(annotation)
        mapView.invalidate()
    }

    fun deleteAll() {
        list.clear()
        mapView.invalidate()
    }
}

class AnnotationPlugin(val mapView: MapView)

val MapView.annotations: AnnotationPlugin
    get() = getPlugin("annotation") { AnnotationPlugin(it) }
