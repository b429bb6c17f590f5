/*
 * Carries a single integer setting, gueltigskeitsDauer, which defaults to zero.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep

@Keep
data class ApplicationConfig(
    val gueltigskeitsDauer: Int = 0
)
