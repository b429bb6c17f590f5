// Stand-in for the Mapbox maps SDK's scalebar ornament (com.mapbox.maps:android is not served): it
// keeps its setting; the plain map draws no ornaments.
@file:JvmName("ScaleBarUtils")

package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView

class ScaleBarPlugin {
    var enabled = true
}

val MapView.scalebar: ScaleBarPlugin
    get() = getPlugin("scalebar") { ScaleBarPlugin() }
