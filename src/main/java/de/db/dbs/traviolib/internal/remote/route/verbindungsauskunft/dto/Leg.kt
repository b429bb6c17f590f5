/*
 * Sealed contract shared by LegConnect and LegJourney: a leg type and an optional duration.
 */
package de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto

import androidx.annotation.Keep

@Keep
sealed interface Leg {
    val type: LegType
    val duration: String?
}
