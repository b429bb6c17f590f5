/*
 * Keeps Compose state in step with the map's location indicator. Each position change is stored in
 * indicatorPosition, and the camera is moved to the new point only while the followingEnabled
 * state holds false. All three MutableState objects are shared with the code that creates this
 * listener, which reads and sets them.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.MutableState;

import com.mapbox.geojson.Point;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener;


public final class IndicatorPositionListener implements OnIndicatorPositionChangedListener {
    public final MutableState indicatorPosition;
    public final MutableState followingEnabled;
    public final MutableState mapInstance;

    public IndicatorPositionListener(MutableState indicatorPosition, MutableState followingEnabled, MutableState mapInstance) {
        super();
        this.indicatorPosition = indicatorPosition;
        this.followingEnabled = followingEnabled;
        this.mapInstance = mapInstance;
    }

    @Override
    public final void onIndicatorPositionChanged(Point it) {
        Intrinsics.checkNotNullParameter(it, "it");
        final int default_FLAGS = MapScreenKt.DEFAULT_FLAGS;
        this.indicatorPosition.setValue(it);
        // The camera moves only when the stored flag is false; when it is true, only the position
        // state is updated.
        if (!(Boolean) this.followingEnabled.getValue()) {
            MapScreenKt.moveCameraTo((MapboxMap) this.mapInstance.getValue(), it);
        }
    }
}
