/*
 * Keeps the map camera centered on the location indicator: every reported indicator position
 * becomes the new camera center.
 */
package map;

import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener;

public final class CameraFollowListener implements OnIndicatorPositionChangedListener {

  public final MapboxMap map;

  public CameraFollowListener(MapboxMap map) {
    this.map = map;
  }

  @Override
  public final void onIndicatorPositionChanged(Point it) {
    // Only the center is set, so zoom, bearing and pitch keep their current values.
    CameraOptions cameraOptions = new CameraOptions.Builder().center(it).build();
    map.setCamera(cameraOptions);
  }
}
