/*
 * Kinds of leg; LegTaxi and LegWalk each carry one as their type.
 */
package de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto

import androidx.annotation.Keep

@Keep
enum class LegType {
    WALK,
    TAXI,
    JOURNEY,
    CONNECT,
}
