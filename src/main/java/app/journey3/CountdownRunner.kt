package app.journey3

import androidx.compose.runtime.MutableState
import app.checkin4.JourneyActions
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

/** Counts [remaining] down once per second and checks out whenever it has run out. */
suspend fun countdownRunner(
    journeyActions: JourneyActions,
    onFinished: () -> Unit,
    remaining: MutableState<Long>
) {
    while (true) {
        // This check runs before each decrement. At zero or below it checks out, calls
        // onFinished once and stops the countdown.
        if (remaining.value <= 0L) {
            journeyActions.checkOut2()
            onFinished()
            return
        }
        delay(1.seconds)
        remaining.value = remaining.value - 1
    }
}
