package app.map

import androidx.compose.runtime.MutableState
import com.mapbox.geojson.Point
import java.time.OffsetDateTime
import java.time.OffsetTime

/**
 * Step 0: sets [timeState] to true once [flagState] holds a point.
 * Steps 1 and 2: set both states to true.
 * Otherwise: moves the hour and minute of [timeState] onto the date in [flagState].
 */
class MapStateUpdater(
    private val flagState: MutableState<Any?>,
    private val timeState: MutableState<Any?>,
    private val step: Int
) : () -> Unit {
    override fun invoke() {
        when (step) {
            // Leaves timeState unchanged while flagState is null. Any value other than a Point
            // makes the cast fail.
            0 -> if ((flagState.value as Point?) != null) timeState.value = true
            1 -> {
                flagState.value = true
                timeState.value = true
            }
            2 -> {
                flagState.value = true
                timeState.value = true
            }
            else -> {
                // Only the hour and minute are replaced. An OffsetTime of 09:15 applied to a value
                // at 18:40:30 gives 09:15:30, with the same date and offset.
                val dateTime = (flagState.value as OffsetDateTime)
                    .withHour((timeState.value as OffsetTime).hour)
                    .withMinute((timeState.value as OffsetTime).minute)
                flagState.value = dateTime
            }
        }
    }
}
