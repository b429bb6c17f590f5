/*
 * Lists the ways a journey ends, each with a readable text in desc.
 */
package de.db.dbs.traviolib.internal.remote.checkinout

import androidx.annotation.Keep

@Keep
enum class CheckOutCondition(val desc: String) {
    BE_OUT("Journey is ended by be out"),
    MANUAL_CHECKOUT("Manual check out by User"),
    CLEAN_UP("Device cleaned up Journey, e.g. Journey exceeds maximum Journey Time")
}
