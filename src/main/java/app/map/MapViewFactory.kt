/*
 * Builds the Mapbox MapView when called with a Context, and publishes its MapboxMap and point
 * annotation manager into the given states. It loads a style from a raw resource, then sets the
 * location puck, gestures, ornaments and zoom bounds. The states are shared with the listeners:
 * moves run MapStateUpdater step 0 on moveState and rotateState, rotations run StateToggleAction
 * on tapState, and indicator updates go to IndicatorPositionListener together with the map state.
 */
package app.map

import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.MutableState
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ResourceOptions
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.addOnMoveListener
import com.mapbox.maps.plugin.gestures.addOnRotateListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.locationcomponent.location2
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import app.timepicker.StateToggleAction
import de.db.dbs.zalbevik.R
import java.util.Scanner

class MapViewFactory(
    private val accentColor: Int,
    private val bottomMargin: Float,
    private val mapboxMapState: MutableState<Any?>,
    private val annotationManagerState: MutableState<Any?>,
    private val moveState: MutableState<Any?>,
    private val rotateState: MutableState<Any?>,
    private val tapState: MutableState<Boolean>,
    private val onMapTap: (Any?, Any?) -> Unit
) : (Context) -> MapView {
    /**
     * Each call creates a new MapView and overwrites both published states, so the states always
     * point at the most recently built view.
     */
    override fun invoke(context: Context): MapView {
        val resourceOptions = ResourceOptions.Builder()
            .accessToken("YOUR_MAPBOX_ACCESS_TOKEN")
            .build()

        val mapView = MapView(context, MapInitOptions(context, resourceOptions))
        // The map is stored first because every later step reads it back from the state. The style
        // is read with the "\\A" delimiter, so the whole raw file becomes a single token.
        mapboxMapState.value = mapView.getMapboxMap()
        (mapboxMapState.value as MapboxMap?)?.loadStyleJson(
            Scanner(mapView.resources.openRawResource(R.raw.osm_vector_source_and_style))
                .useDelimiter("\\A").use { if (it.hasNext()) it.next() else "" }
        )

        // Shared through the state so other code can add point annotations to this view.
        annotationManagerState.value = mapView.annotations.createPointAnnotationManager()

        val resources = mapView.resources
        val locationComponent = mapView.location
        locationComponent.enabled = true
        locationComponent.pulsingEnabled = true
        locationComponent.pulsingColor = accentColor
        // The drawable is mutated before tinting, so the accent tint applies only to this instance
        // and not to other users of the resource. If the lookup returns null, the puck gets no top
        // image.
        val icon = ResourcesCompat.getDrawable(resources, R.drawable.location_puck_top_image, null as Resources.Theme?)
        icon?.mutate()?.setTint(accentColor)
        locationComponent.locationPuck = LocationPuck2D(topImage = icon)

        // The accuracy ring uses the accent color with alpha 0x66 (102 of 255, about 40% opacity).
        val locationComponent2 = mapView.location2
        locationComponent2.showAccuracyRing = true
        locationComponent2.accuracyRingColor = ColorUtils.setAlphaComponent(accentColor, 0x66)

        // Panning, rotating and pinch zoom stay on, while pitch, double-tap zoom and quick zoom
        // are off.
        val gestures = mapView.gestures
        gestures.scrollEnabled = true
        gestures.pitchEnabled = false
        gestures.rotateEnabled = true
        gestures.pinchToZoomEnabled = true
        gestures.doubleTapToZoomInEnabled = false
        gestures.quickZoomEnabled = false

        // The scale bar and compass are hidden, and the attribution and logo are lifted by
        // bottomMargin.
        mapView.scalebar.enabled = false
        mapView.compass.enabled = false
        mapView.attribution.marginBottom = bottomMargin
        mapView.logo.marginBottom = bottomMargin

        (mapboxMapState.value as MapboxMap?)?.setBounds(
            CameraBoundsOptions.Builder().minZoom(13.0).maxZoom(16.0).build()
        )
        (mapboxMapState.value as MapboxMap?)?.setCamera(CameraOptions.Builder().zoom(15.0).build())

        (mapboxMapState.value as MapboxMap?)?.addOnMoveListener(MoveGestureListener(MapStateUpdater(moveState, rotateState, 0)))
        (mapboxMapState.value as MapboxMap?)?.addOnRotateListener(RotateGestureListener(StateToggleAction(tapState, 12)))
        // By this point zoom is clamped to 13–16 and starts at 15. Map taps hand both click
        // arguments to onMapTap, and position changes of the location indicator are observed with
        // access to the map state.
        mapView.gestures.addOnMapClickListener(MapClickListener(onMapTap))
        mapView.location.addOnIndicatorPositionChangedListener(IndicatorPositionListener(moveState, rotateState, mapboxMapState))

        return mapView
    }
}
