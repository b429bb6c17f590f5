// Stand-in for the Mapbox maps SDK's attribution ornament (com.mapbox.maps:android is not served): it
// keeps its setting; the plain map draws no ornaments.
@file:JvmName("AttributionUtils")

package com.mapbox.maps.plugin.attribution

import com.mapbox.maps.MapView

class AttributionPlugin {
    var marginBottom = 0f
}

val MapView.attribution: AttributionPlugin
    get() = getPlugin("attribution") { AttributionPlugin() }
