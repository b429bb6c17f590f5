/*
 * Opens the main tabs at a station with a CheckInCheckOutApi whose check-in always throws, and
 * checks two things on the drawn screen. The ride options' summary must end left of the
 * "Aktualisieren" button. After the slider is swiped, the error snackbar's text must reach a
 * contrast ratio of at least 4.5 against its background, measured on a real pixel copy of the
 * window, which native graphics mode makes possible.
 */
package app.checkin3

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.semantics.SemanticsNode
import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi
import de.db.dbs.traviolib.api.v1.model.BeOut
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.api.v1.model.JourneyState
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.navigation.TabScreenTest
import de.db.dbs.zalbevik.navigation.openMainTabs
import de.db.dbs.zalbevik.navigation.setUpMainTabs
import de.db.dbs.zalbevik.navigation.standAtStation
import java.math.BigDecimal
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The check-in tab reads: the ride options' summary beside "Aktualisieren", and the tabs' error snackbar's text on its ground. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class CheckInTabReadableTest : TabScreenTest() {
    /**
     * Only checkIn fails; every other call does nothing and the journey stays IDLE, so the slide
     * ends in the refused check-in's error.
     */
    private val refusing = object : CheckInCheckOutApi {
        override suspend fun checkIn(currentLocation: android.location.Location, evaId: String, checkInOptions: CheckInOptions, stationManualSelected: Boolean): Unit =
            throw IllegalStateException("Check-in nicht möglich")
        override suspend fun checkOut() {}; override suspend fun syncJourneyState() {}; override suspend fun continueJourney() {}
        override suspend fun triggerInactivity(delayInSeconds: Int) {}
        override fun getSessionToken(): String? = null
        override val journey = null; override val beOut: BeOut? = null
        override val journeyState = MutableStateFlow<Any?>(JourneyState.IDLE)
    }

    @After fun tearDown() = stopKoin()

    private fun node(text: String): SemanticsNode = nodes().first { text in texts(it) }

    /**
     * Relative luminance of a colour: each channel is scaled to 0..1, linearised and weighted, so
     * white gives 1.0 and black gives 0.0.
     */
    private fun luminance(c: Int) = listOf(Color.red(c), Color.green(c), Color.blue(c))
        .map { (it / 255.0).let { v -> if (v <= 0.03928) v / 12.92 else ((v + 0.055) / 1.055).pow(2.4) } }
        .let { (r, g, b) -> 0.2126 * r + 0.7152 * g + 0.0722 * b }

    @Test
    fun summaryBesideRefresh_andSnackbarTextReads() {
        setUpMainTabs(app)
        standAtStation(Station("8000105", "Frankfurt Hbf", BigDecimal("50.1070"), BigDecimal("8.6630")), refusing)
        activity = openMainTabs(app)
        settle()
        val summary = node(app.getString(R.string.checkin_options_summary, 0, 0, 0)).boundsInWindow
        val refresh = node("Aktualisieren").boundsInWindow
        // The summary may touch the refresh button's left edge but not run past it.
        assertTrue("$summary / $refresh", summary.right <= refresh.left)

        slide("CheckInBox")
        settle()
        val text = node("Check-in nicht möglich").boundsInWindow
        val shot = Bitmap.createBitmap(activity.window.decorView.width, activity.window.decorView.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(activity.window, shot, {}, Handler(Looper.getMainLooper()))
        // PixelCopy delivers on the main looper, so the looper is idled before the bitmap is read.
        shadowOf(Looper.getMainLooper()).idle()
        val pixels = (text.left.toInt() until text.right.toInt()).flatMap { x -> (text.top.toInt() until text.bottom.toInt()).map { y -> shot.getPixel(x, y) } }
        // The background is taken to be the colour that most pixels in the text's box have.
        val ground = pixels.groupingBy { it }.eachCount().maxBy { it.value }.key
        val ink = pixels.maxBy { kotlin.math.abs(luminance(it) - luminance(ground)) }
        // The ratio runs from 1 for equal colours to 21 for black on white: (1.0 + 0.05) / (0.0 +
        // 0.05) = 21.
        val contrast = (max(luminance(ink), luminance(ground)) + 0.05) / (min(luminance(ink), luminance(ground)) + 0.05)
        assertTrue("contrast $contrast", contrast >= 4.5)
    }
}
