/*
 * Contract for a location source that, beyond ObservableFlag, supplies current and last known
 * locations and activity modes. It reports availability and can be enabled, made passive, and
 * given minimum and maximum intervals in milliseconds.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import android.location.Location;

public interface LocationSensor extends ObservableFlag<Location> {

    SensorAvailability getSettings();

    Maybe<Location> observeLocation();

    Maybe<Location> observeLastLocation();

    Observable<SensingMode> observeActivity();

    boolean isActive();

    boolean isAvailable();

    void setEnabled(boolean enable);

    void setMinInterval(final long millis);

    void setMaxInterval(final long millis);

    void setPassive(boolean passive);
}
