/*
 * Wraps one optional href string, which is null by default.
 */
package de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto

import androidx.annotation.Keep

@Keep
data class Link (
    val href: String? = null
)
