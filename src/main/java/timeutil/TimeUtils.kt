package timeutil

import java.time.LocalTime

/** True for the first half of the day, 00:00 up to 11:59. */
fun LocalTime.isAM(): Boolean = hour < 12
