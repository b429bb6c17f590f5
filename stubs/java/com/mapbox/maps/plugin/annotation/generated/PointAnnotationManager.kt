// Stand-in for the Mapbox maps SDK's point annotations (com.mapbox.maps:android is not served): a
// point with an icon bitmap, kept by its manager.
@file:JvmName("PointAnnotationManagerKt")

package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

/**
 * Only the icon bitmap is stored here, and the map view draws each annotation as a plain red dot,
 * unlike Mapbox, which draws the icon image at the point.
 */
class PointAnnotation(point: Point, var iconImageBitmap: Bitmap?) : Annotation(point)

class PointAnnotationOptions {
    private var point: Point? = null
    private var icon: Bitmap? = null

    fun withPoint(point: Point) = apply { this.point = point }

    fun withIconImage(bitmap: Bitmap) = apply { this.icon = bitmap }

    internal fun build() = PointAnnotation(point ?: throw IllegalArgumentException("point is required"), icon)
}

class PointAnnotationManager(mapView: MapView) : AnnotationManagerImpl<PointAnnotation>(mapView) {
    fun create(option: PointAnnotationOptions): PointAnnotation = add(option.build())

    fun create(options: List<PointAnnotationOptions>): List<PointAnnotation> = options.map { create(it) }
}

fun AnnotationPlugin.createPointAnnotationManager(): PointAnnotationManager = PointAnnotationManager(mapView)
