// Stand-in for the Mapbox maps SDK's camera animations (com.mapbox.maps:android is not served):
// the plain map does not animate, so an ease sets the camera at once.
@file:JvmName("CameraAnimationsUtils")

package com.mapbox.maps.plugin.animation

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

fun MapboxMap.easeTo(cameraOptions: CameraOptions) = setCamera(cameraOptions)
