/*
 * Mutable device record; a new instance starts at INITIAL with an empty phone number and list.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep

@Keep
class DeviceInfo {
    var status: DeviceState = DeviceState.INITIAL
    var phoneNumber: String = ""
    var pendingPhoneNumber: List<String> = ArrayList()
}
