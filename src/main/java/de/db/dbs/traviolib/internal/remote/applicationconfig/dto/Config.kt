/*
 * Wraps a list of name/value configuration entries in one object.
 */
package de.db.dbs.traviolib.internal.remote.applicationconfig.dto

import androidx.annotation.Keep

@Keep
internal data class Config(
    val configs: List<ConfigDto>
)
