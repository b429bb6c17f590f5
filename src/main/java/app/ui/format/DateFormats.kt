package app.ui.format

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/** The date in the given localized style (German), e.g. MEDIUM gives "15.12.2026". */
fun OffsetDateTime.formatDateMedium(style: FormatStyle): String =
    format(DateTimeFormatter.ofLocalizedDate(style).withLocale(Locale.GERMANY))

/** The time of day in the given localized style (German), e.g. SHORT gives "17:05". */
fun OffsetDateTime.formatTimeShort(style: FormatStyle): String =
    format(DateTimeFormatter.ofLocalizedTime(style).withLocale(Locale.GERMANY))
