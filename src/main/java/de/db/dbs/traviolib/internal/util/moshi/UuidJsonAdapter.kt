/*
 * Maps UUIDs to their string form and back; a malformed string throws IllegalArgumentException,
 * and a null UUID is written as null.
 */
package de.db.dbs.traviolib.internal.util.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.util.UUID

internal object UuidJsonAdapter {
    @FromJson
    fun fromJson(input: String): UUID = UUID.fromString(input)

    @ToJson
    fun toJson(value: UUID?): String? = value?.toString()
}
