package app.checkin

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * How long a check-in result stays on screen before the delayed callbacks run: three seconds,
 * CheckInAnimations.displayDuration (that compiled-form class does not build).
 */
val displayDuration: Duration = 3.seconds
