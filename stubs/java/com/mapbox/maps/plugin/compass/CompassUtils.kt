// Stand-in for the Mapbox maps SDK's compass ornament (com.mapbox.maps:android is not served): it
// keeps its setting; the plain map draws no ornaments.
@file:JvmName("CompassUtils")

package com.mapbox.maps.plugin.compass

import com.mapbox.maps.MapView

class CompassPlugin {
    var enabled = true
}

val MapView.compass: CompassPlugin
    get() = getPlugin("compass") { CompassPlugin() }
