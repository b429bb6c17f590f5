/*
 * Immutable configuration value holding one integer, kept from code shrinking.
 */
package de.db.dbs.zalbevik.service.model

import androidx.annotation.Keep

@Keep
data class ApplicationConfig(
    val gueltigskeitsDauer: Int,
)
