/*
 * Mutable key-value entry; the value may be null, the key may not.
 */
package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep

@Keep
data class KeyValuePairs(
    var keyField: String = "",
    var valueField: String? = ""
)
