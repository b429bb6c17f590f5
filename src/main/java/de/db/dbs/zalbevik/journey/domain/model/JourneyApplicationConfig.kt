/*
 * Immutable holder for a single Int, gueltigskeitsDauer, compared by value.
 */
package de.db.dbs.zalbevik.journey.domain.model

import androidx.annotation.Keep

@Keep
data class JourneyApplicationConfig(val gueltigskeitsDauer: Int) {
}
