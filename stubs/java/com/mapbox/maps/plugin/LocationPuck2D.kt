// Stand-in for the Mapbox maps SDK's 2D location puck (com.mapbox.maps:android is not served).
package com.mapbox.maps.plugin

import android.graphics.drawable.Drawable

sealed class LocationPuck

data class LocationPuck2D(val topImage: Drawable? = null, val bearingImage: Drawable? = null, val shadowImage: Drawable? = null) : LocationPuck()
