/*
 * Lists five verification states of a journey, NOT_VERIFIED through UNKNOWN.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep

@Keep
enum class JourneyVerificationState {
    NOT_VERIFIED,
    USER_CONFIRMED,
    SYSTEM_CORRECTED,
    USER_CORRECTED,
    UNKNOWN
}
