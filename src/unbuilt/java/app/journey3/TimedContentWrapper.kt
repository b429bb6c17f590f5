package app.journey3

import androidx.compose.runtime.Composer

/** Composable lambda that shows either a countdown or a duration for [durationMs]. */
class TimedContentWrapper(
    val durationSource: Int,
    val durationMs: Long,
    val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(c: Composer, i: Int) {
        // Kind 0 shows the countdown and any other kind shows the duration. durationSource is
        // forwarded with its low bit set.
        when (kind) {
            0 -> TicketScreens.showCountdown(durationMs, c, durationSource or 1)
            else -> showDuration(durationMs, c, durationSource or 1)
        }
    }
}
