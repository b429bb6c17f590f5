/*
 * Seven device states; DeviceInfo sets every new instance to INITIAL.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep

@Keep
enum class DeviceState {
    INITIAL, PENDING, RECOVERING, ACTIVE, BLOCKED, ARCHIVE, UNKNOWN
}
