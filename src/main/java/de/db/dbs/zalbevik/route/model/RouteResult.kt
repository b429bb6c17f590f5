/*
 * Groups the found routes with nullable navigation contexts for earlier and later results.
 */
package de.db.dbs.zalbevik.route.model

import androidx.annotation.Keep

@Keep
data class RouteResult(
    val routes: List<Route>,
    val navigationContextEarlier: String?,
    val navigationContextLater: String?,
)
