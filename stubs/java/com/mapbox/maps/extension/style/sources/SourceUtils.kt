// Stand-in for the Mapbox maps SDK's style sources (com.mapbox.maps:android is not served): the
// sources a style holds, by id.
@file:JvmName("SourceUtils")

package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.Style

abstract class Source(val sourceId: String)

fun Style.addSource(source: Source) {
    sources[source.sourceId] = source
}

fun Style.getSource(sourceId: String): Source? = sources[sourceId] as Source?
