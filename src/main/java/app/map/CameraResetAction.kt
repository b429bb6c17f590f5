package app.map

import androidx.compose.runtime.MutableState
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.animation.easeTo

/** Eases the camera back to bearing 0 and sets [followState] to false. */
class CameraResetAction(
    private val mapState: MutableState<Any?>,
    private val followState: MutableState<Any?>
) : () -> Unit {
    /**
     * When there is no map, the ease is skipped, but followState is still set to false.
     */
    override fun invoke() {
        (mapState.value as MapboxMap?)?.easeTo(
            CameraOptions.Builder().bearing(0.0).build()
        )
        followState.value = false
    }
}
