/*
 * Enumerates client operating systems, with an extra value for unknown ones.
 */
package de.db.dbs.traviolib.internal.remote.checkinout

import androidx.annotation.Keep

@Keep
internal enum class ClientOs(name: String) {
    ANDROID("android"),
    IOS("ios"),
    UNKNOWN("unknown"),
}
