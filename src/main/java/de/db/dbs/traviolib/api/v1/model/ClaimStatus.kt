/*
 * Four claim states; NOT_FOUND and MORE_THAN_ONE are kept apart from UNKNOWN.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep

@Keep
enum class ClaimStatus {
    POSSIBLE,
    NOT_FOUND,
    MORE_THAN_ONE,
    UNKNOWN
}
