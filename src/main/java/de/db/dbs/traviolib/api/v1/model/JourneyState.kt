/*
 * Enumerates the three journey states ON_JOURNEY, ON_BE_OUT and IDLE.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep

@Keep
enum class JourneyState {
    ON_JOURNEY,
    ON_BE_OUT,
    IDLE,
}
