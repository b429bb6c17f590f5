package app.format

import app.time.DEFAULT_ZONE_ID
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

private val dateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")

/** Date and time of day in DEFAULT_ZONE_ID, as the complaint texts show them. */
fun OffsetDateTime.formatDateTime(): String = atZoneSameInstant(DEFAULT_ZONE_ID).format(dateTimeFormatter)
