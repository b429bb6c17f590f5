/*
 * Parses JSON strings as ISO offset date-times, throwing DateTimeParseException on other text, and
 * writes a value as its ISO local date.
 */
package de.db.dbs.traviolib.internal.util.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

internal class OffsetDateTimeAdapter {
    @FromJson
    fun fromJson(input: String): OffsetDateTime = OffsetDateTime.parse(input)

    @ToJson
    fun toJson(dateTime: OffsetDateTime): String = DateTimeFormatter.ISO_LOCAL_DATE.format(dateTime)
}
