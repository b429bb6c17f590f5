/*
 * Lets Moshi read BigDecimal values from JSON strings and write them back as strings; non-numeric
 * text throws NumberFormatException.
 */
package de.db.dbs.traviolib.internal.util.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.math.BigDecimal

internal object BigDecimalAdapter {
    @FromJson
    fun fromJson(string: String) = string.toBigDecimal()

    @ToJson
    fun toJson(value: BigDecimal) = value.toString()
}
