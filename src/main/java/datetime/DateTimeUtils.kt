package datetime

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** How the library writes and reads the date-times it keeps as text (ISO-8601 with offset). */
object DateTimeUtils {
    /** Written as e.g. "2024-05-01T12:30:00+02:00". */
    @JvmStatic
    fun format(dateTime: OffsetDateTime): String = dateTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    @JvmStatic
    fun parse(text: String): OffsetDateTime = OffsetDateTime.parse(text, DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    @JvmStatic
    fun parseDateTime(text: String): OffsetDateTime = parse(text)

    /** Stands for a time that was never stored: the epoch in UTC. */
    @JvmStatic
    fun defaultDateTime(): OffsetDateTime = OffsetDateTime.ofInstant(Instant.EPOCH, ZoneOffset.UTC)

    /** The expiry assumed when no session JWT is stored; it lies in the past, so a new JWT is fetched. */
    @JvmStatic
    fun defaultSessionExpiry(): OffsetDateTime = defaultDateTime()
}
