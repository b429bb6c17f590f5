/*
 * Turns map taps into calls to a two-argument callback and returns true, which tells Mapbox the
 * click is consumed and not passed on to other click listeners.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;
import com.mapbox.geojson.Point;
import com.mapbox.maps.plugin.gestures.OnMapClickListener;


import kotlin.jvm.functions.Function2;

public final class MapClickListener implements OnMapClickListener {
    public final Function2 clickHandler;

    public MapClickListener(Function2 clickHandler) {
        super();
        this.clickHandler = clickHandler;
    }

    @Override
    public final boolean onMapClick(Point point) {
        Intrinsics.checkNotNullParameter(point, "point");
        // The handler receives latitude first and longitude second, the reverse of the order
        // Point.fromLngLat takes.
        final Double latitude = point.latitude();
        final Double longitude = point.longitude();
        (this.clickHandler).invoke(latitude, longitude);
        return true;
    }
}
