/*
 * Holds only an optional self Link, null unless one is supplied.
 */
package de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto

import androidx.annotation.Keep

@Keep
data class Links (
    val self: Link? = null
)
