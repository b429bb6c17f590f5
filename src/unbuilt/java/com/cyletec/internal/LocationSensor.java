package com.cyletec.internal;

import android.location.Location;

public interface LocationSensor extends ObservableFlag<Location> {

    SensorAvailability getSettings();

    of.l_2<Location> observeLocation();

    of.l_2<Location> observeLastLocation();

    of.r_2<SensingMode> observeActivity();

    boolean isActive();

    boolean isAvailable();

    void setEnabled(boolean enable);

    /**
     * This and setMaxInterval take their interval in milliseconds.
     */
    void setMinInterval(final long millis);

    void setMaxInterval(final long millis);

    void setPassive(boolean passive);
}
