/*
 * Holds a single status string for app configuration.
 */
package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep

@Keep
internal data class AppConfigOutDto(
    val status: String
)
