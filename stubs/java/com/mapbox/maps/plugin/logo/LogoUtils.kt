// Stand-in for the Mapbox maps SDK's logo ornament (com.mapbox.maps:android is not served): it
// keeps its setting; the plain map draws no ornaments.
@file:JvmName("LogoUtils")

package com.mapbox.maps.plugin.logo

import com.mapbox.maps.MapView

class LogoPlugin {
    var marginBottom = 0f
}

val MapView.logo: LogoPlugin
    get() = getPlugin("logo") { LogoPlugin() }
