package app.ui.compose;

import android.graphics.Bitmap;

import app.journey.model.CheckInStation;
import app.journey.model.StationSelectionType;

import com.mapbox.geojson.Point;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions;

import java.util.List;

public final class ComposeUtils {
    private ComposeUtils() {
    }

    /**
     * Replaces the manager's annotations with one per station: the selected icon for a SELECTED
     * station, the selectable one for SELECTABLE, the just-showing one otherwise. Null stations,
     * and stations whose icon is not rendered yet, get none; a null manager does nothing.
     */
    public static void addStationAnnotations(Bitmap selectedIcon, Bitmap selectableIcon, Bitmap justShowingIcon, PointAnnotationManager manager, List<CheckInStation> stations) {
        if (manager == null) {
            return;
        }
        manager.deleteAll();
        for (CheckInStation station : stations) {
            if (station == null) {
                continue;
            }
            Bitmap icon = station.type == StationSelectionType.SELECTED ? selectedIcon
                    : station.type == StationSelectionType.SELECTABLE ? selectableIcon : justShowingIcon;
            if (icon != null) {
                manager.create(new PointAnnotationOptions()
                        .withPoint(Point.fromLngLat(station.longitude.doubleValue(), station.latitude.doubleValue()))
                        .withIconImage(icon));
            }
        }
    }
}
