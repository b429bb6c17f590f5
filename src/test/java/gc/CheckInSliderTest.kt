/*
 * Drives the slider's release and drag handlers directly, in a coroutine whose frame clock is the
 * test's own. It then checks the check-in count, the triggered flag and where the offset ended.
 */
package gc

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test

/** The check-in slider's release rule: past 85 % of the track it checks in, short of it it springs back. */
class CheckInSliderTest {

    /** Frames 16 ms apart, so the slider's animations run to their end at once. */
    private val clock = object : MonotonicFrameClock {
        var now = 0L
        // Each frame moves the clock on by 16 ms and runs at once, so Animatable's animations
        // finish within the blocking call.
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
            now += 16_000_000L
            return onFrame(now)
        }
    }

    private fun release(at: Float, maxOffset: Double = 900.0): Pair<Int, Animatable<Float, *>> {
        val offset = Animatable(at)
        val progress = Animatable(0f)
        val triggered = mutableStateOf(false)
        var checkIns = 0
        runBlocking(clock) {
            withContext(clock) {
                // With the default maxOffset of 900 the threshold is 765, so a release at 800 is
                // past it and one at 700 is short of it.
                CheckInSliderReset(offset, maxOffset * 0.85, progress, maxOffset, { checkIns++ }, triggered)
                    .invoke(this, 0f)
            }
        }
        // The triggered flag must be set exactly when one check-in ran.
        assertEquals(checkIns == 1, triggered.value)
        return checkIns to offset
    }

    @Test
    fun releasePastThresholdChecksInOnceAndStaysAtTheEnd() {
        val (checkIns, offset) = release(800f)
        assertEquals(1, checkIns)
        assertEquals(900f, offset.value as Float, 0.01f)
    }

    @Test
    fun releaseShortOfThresholdSpringsBackWithoutCheckIn() {
        val (checkIns, offset) = release(700f)
        assertEquals(0, checkIns)
        assertEquals(0f, offset.value as Float, 0.01f)
    }

    @Test
    fun dragIsIgnoredOnceCheckedIn() {
        val offset = Animatable(0f)
        val triggered = mutableStateOf(true)
        runBlocking(clock) {
            // Here triggered is already true, so a drag of 100 must leave the offset at 0.
            SliderDragHandler(offset, 900.0, this, triggered, Animatable(1f)).invoke(100f)
        }
        assertEquals(0f, offset.value, 0.01f)
    }
}
