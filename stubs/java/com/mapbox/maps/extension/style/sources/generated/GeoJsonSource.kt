// Stand-in for the Mapbox maps SDK's GeoJSON source (com.mapbox.maps:android is not served): a
// source that holds one feature collection.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource(builder: Builder) : Source(builder.sourceId) {
    var data: FeatureCollection? = builder.data
        private set

    fun featureCollection(value: FeatureCollection) = apply { data = value }

    class Builder(val sourceId: String) {
        internal var data: FeatureCollection? = null

        fun featureCollection(value: FeatureCollection) = apply { data = value }

        fun build() = GeoJsonSource(this)
    }
}
