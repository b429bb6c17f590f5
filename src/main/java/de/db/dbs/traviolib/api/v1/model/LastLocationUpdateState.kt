/*
 * Three-valued status of the last location update: unfinished, finished, error.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep

@Keep
enum class LastLocationUpdateState {
    NOT_FINISHED,
    FINISHED,
    ERROR
}
