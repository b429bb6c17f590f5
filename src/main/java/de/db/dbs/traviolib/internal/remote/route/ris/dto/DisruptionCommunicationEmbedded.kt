/*
 * Holds one disruption communication: the de description and disruptionID are required, while
 * priority, communication ID and en may be null.
 */
package de.db.dbs.traviolib.internal.remote.route.ris.dto

import androidx.annotation.Keep

@Keep
data class DisruptionCommunicationEmbedded(
    val de: DisruptionCommunicationDescription,
    val displayPriority: Int? = null,
    val disruptionCommunicationID: String? = null,
    val disruptionID: String,
    val en: DisruptionCommunicationDescription? = null
)
