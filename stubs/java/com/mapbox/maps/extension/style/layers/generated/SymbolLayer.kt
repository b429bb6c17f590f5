// Stand-in for the Mapbox maps SDK's symbol layer (com.mapbox.maps:android is not served): a layer
// drawing the features of one source with an icon image.
@file:JvmName("SymbolLayerKt")

package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.layers.Layer

class SymbolLayer(layerId: String, val sourceId: String) : Layer(layerId) {
    var iconImage: String? = null
        private set

    fun iconImage(iconImage: String) = apply { this.iconImage = iconImage }
}

fun symbolLayer(layerId: String, sourceId: String, block: SymbolLayer.() -> Unit): SymbolLayer =
    SymbolLayer(layerId, sourceId).apply(block)
