@file:JvmName("MapScreenKt")

package app.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.journey.model.CheckInStation
import app.journey.model.StationSelectionType
import app.journey4.StationViewModel
import app.theme2.appDimens
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap
import de.db.dbs.zalbevik.R
import kotlinx.coroutines.CoroutineScope

// The source form of MapScreenKt (the compiled form, src/unbuilt/java/app/map/MapScreenKt.java,
// names the flags constant STABLE).

const val DEFAULT_FLAGS = 0

/** The compiled form's GRAY_COLOR: the marker of a station that can be picked. */
private const val GRAY_COLOR = 0xFF878C96.toInt()

/**
 * Does nothing when the map is not yet available. Only the center is set, so zoom, bearing and
 * pitch keep their current values.
 */
fun moveCameraTo(mapboxMap: MapboxMap?, point: Point) {
    mapboxMap?.setCamera(CameraOptions.Builder().center(point).build())
}

/**
 * The station map (the compiled form's MapScreen): the map view of MapViewFactory with one annotation per station
 * (StationAnnotationUpdater; its marker tells the station's type), and in boxScope's top end corner the GPS button,
 * shown once the map was moved off the location (it centres the map on the location again and follows it), and the
 * compass button, shown once the map was turned (CameraResetAction turns it north again). A tap on the map hands
 * latitude and longitude to onManualStationSelected. In inspection mode a text stands in for the map.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun MapScreen(modifier: Modifier = Modifier, onManualStationSelected: (Any?, Any?) -> Unit, list: List<CheckInStation?>?, boxScope: BoxScope) {
    val annotationState = remember { mutableStateOf<Any?>(null) }
    val justShowingBitmapState = remember { mutableStateOf<Bitmap?>(null) }
    val selectedBitmapState = remember { mutableStateOf<Bitmap?>(null) }
    val selectableBitmapState = remember { mutableStateOf<Bitmap?>(null) }
    val primaryColor = MaterialTheme.colors.primary.toArgb()
    val inset = with(LocalDensity.current) { appDimens().screenPadding.toPx() }
    val mapState = remember { mutableStateOf<Any?>(null) }
    // GPS and compass both start off.
    val gpsEnabledState = remember { mutableStateOf<Any?>(false) }
    val compassActiveState = remember { mutableStateOf(false) }
    val locationState = remember { mutableStateOf<Any?>(null) }
    if (LocalInspectionMode.current) {
        Box(Modifier.fillMaxSize()) { Text("Hier steht die Map", Modifier.align(Alignment.Center)) }
        return
    }
    LaunchedEffect(selectedBitmapState.value, selectableBitmapState.value, justShowingBitmapState.value, list,
        block = StationAnnotationUpdater(list, annotationState, selectedBitmapState, selectableBitmapState, justShowingBitmapState, null) as suspend CoroutineScope.() -> Unit)
    // The markers are plain placeholders; the selected station's is made again for each station picked.
    val selected = list?.firstOrNull { it?.type == StationSelectionType.SELECTED }
    if (selected != null) LaunchedEffect(selected.evaId) { selectedBitmapState.value = stationMarker(primaryColor) }
    LaunchedEffect(Unit) {
        selectableBitmapState.value = stationMarker(GRAY_COLOR)
        justShowingBitmapState.value = stationMarker(android.graphics.Color.LTGRAY)
    }
    val factory = remember(primaryColor, inset, onManualStationSelected) {
        MapViewFactory(primaryColor, inset, mapState, annotationState, locationState, gpsEnabledState, compassActiveState, onManualStationSelected)
    }
    AndroidView(factory, modifier.fillMaxSize())
    with(boxScope) {
        Column(Modifier.align(Alignment.TopEnd).padding(top = appDimens().spacingM, end = appDimens().spacingM),
            verticalArrangement = Arrangement.spacedBy(appDimens().spacingS)) {
            // The GPS button's action stands nowhere in the tree (the compiled form's z1_2 over the map, location and
            // GPS states): it undoes what a move of the map did, as IndicatorPositionListener reads the GPS state.
            MapActionButton(gpsEnabledState.value as Boolean, R.drawable.ic_gps, "GPS", MaterialTheme.colors.primary, 0f) {
                (locationState.value as Point?)?.let { moveCameraTo(mapState.value as MapboxMap?, it) }
                gpsEnabledState.value = false
            }
            // The needle turns from -102 degrees to north while the compass is active.
            val rotation = animateFloatAsState(if (compassActiveState.value) 0f else -102f, label = "").value
            MapActionButton(compassActiveState.value, R.drawable.ic_compass, "Compass", null, rotation,
                CameraResetAction(mapState, compassActiveState as MutableState<Any?>))
        }
    }
}

/** A round map button that shows while visible is set; tag is its test tag. */
@Composable
private fun MapActionButton(visible: Boolean, icon: Int, tag: String, backgroundColor: Color?, rotation: Float, onClick: () -> Unit) {
    AnimatedVisibility(visible) {
        FloatingActionButton(onClick, Modifier.size(appDimens().buttonSpace).testTag(tag), backgroundColor = backgroundColor ?: MaterialTheme.colors.surface) {
            Icon(painterResource(icon), null, Modifier.rotate(rotation))
        }
    }
}

/** A station's marker on the map: a solid dot in the colour of its type. */
private fun stationMarker(color: Int): Bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).also {
    Canvas(it).drawCircle(24f, 24f, 20f, Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color })
}

/**
 * The check-in screen's map (the unbuilt app.transport.MapBoxContent, whose caller stands nowhere): the ui state's stations;
 * a tap picks the offered station (as in the station sheet) nearest to it.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun StationMap(viewModel: StationViewModel) {
    val stations = viewModel.uiState.collectAsState().value.stations as List<CheckInStation?>?
    Box(Modifier.fillMaxWidth().height(200.dp).testTag("MapBox")) {
        MapScreen(Modifier, { latitude, longitude ->
            // The map keeps the handler it was made with, so the stations are read when the tap comes.
            (viewModel.uiState.value.stations as List<CheckInStation?>?)?.filter { it?.type == StationSelectionType.SELECTABLE || it?.type == StationSelectionType.SELECTED }?.minByOrNull {
                Math.hypot(it!!.latitude.toDouble() - latitude as Double, it.longitude.toDouble() - longitude as Double)
            }?.let(viewModel::selectStation)
        }, stations, this)
    }
}
