/*
 * Converts java.time values to and from JSON strings for Moshi. Each nested class pairs a
 * @FromJson and a @ToJson method for one type, and takes effect once an instance is added to a
 * Moshi builder. The outer class has no members of its own. Dates and offset date-times use the
 * ISO formats, and year-months use yyyy-MM.
 */
package de.db.dbs.traviolib.internal.koin

import androidx.annotation.Keep
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

@Keep
internal class JavaTimeMoshiAdapter {

    internal class LocalDateConverter {
        @FromJson
        fun fromJson(value: String): LocalDate {
            return LocalDate.parse(value, DateTimeFormatter.ISO_LOCAL_DATE)
        }

        @ToJson
        fun toJson(value: LocalDate): String {
            return DateTimeFormatter.ISO_LOCAL_DATE.format(value)
        }
    }

    internal class OffsetDateTimeConverter {
        @FromJson
        fun fromJson(value: String): OffsetDateTime {
            // The input must carry an offset, as in 2024-03-15T10:00+01:00; without one, parse
            // throws DateTimeParseException.
            return OffsetDateTime.parse(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        }

        @ToJson
        fun toJson(value: OffsetDateTime): String {
            return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value)
        }
    }

    internal class YearMonthConverter {
        @FromJson
        fun fromJson(value: String): YearMonth {
            // Accepts a full yyyy-MM-dd date (the day is parsed, then dropped) or yyyy-MM.
            if (value.length == 7) return YearMonth.parse(value, DateTimeFormatter.ofPattern("yyyy-MM"))
            return YearMonth.parse(value, DateTimeFormatter.ISO_LOCAL_DATE)
        }

        @ToJson
        fun toJson(value: YearMonth): String {
            // Always writes seven characters, so the day from a full-date input is not written
            // back.
            return DateTimeFormatter.ofPattern("yyyy-MM").format(value)
        }
    }
}
