package dates

import java.time.format.DateTimeFormatter

/** Date formats shown in the app. */
object DateFormats {
    /** The birth date as the profile form shows and takes it, e.g. 24.12.1990. */
    val birthDate: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
}
