// Stand-in for the Mapbox maps SDK's style layers (com.mapbox.maps:android is not served): the
// layers a style holds, in order.
@file:JvmName("LayerUtils")

package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style

abstract class Layer(val layerId: String)

fun Style.addLayer(layer: Layer) {
    layers.add(layer)
}
