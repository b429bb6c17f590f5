package de.db.dbs.zalbevik.route.model

import androidx.annotation.Keep

@Keep
internal data class RouteResult(
    val routes: List<Route>,
    val navigationContextEarlier: String?,
    val navigationContextLater: String?,
)
