/*
 * A Leg variant that adds a required persona evaluation and keeps Leg's duration nullable,
 * defaulting to null.
 */
package de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto

import androidx.annotation.Keep

import de.db.dbs.traviolib.internal.remote.route.ris.dto.ConnectionEvaluationByPersona

@Keep
internal data class LegConnect(
    override val type: LegType,
    val evaluation: ConnectionEvaluationByPersona,
    override val duration: String? = null
) : Leg
