/*
 * Immutable data class pairing a maintenance flag with its message.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep

@Keep
data class MaintenanceMode(
    val isMaintenance: Boolean,
    val message: String
)
