/*
 * A Function that turns a SensorEvent into a reading, choosing the converter by kind. Kind 0 uses
 * SensorSampleSource.toSampleFor, kind 1 uses AccelerometerSource.buildReading, and any other kind
 * uses PressureSensorReader.toReading. Each converter receives the shared data source.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import android.hardware.SensorEvent;

import com.cyletec.data.source.SensorDataSource;

public final class SensorEventFunction implements Function {
    public final int kind;
    public final SensorDataSource source;

    public SensorEventFunction(SensorDataSource sensorDataSource, int i) {
        this.kind = i;
        this.source = sensorDataSource;
    }

    @Override // Function
    public final Object apply(Object obj) {
        int i = this.kind;
        SensorDataSource sensorDataSource = this.source;
        // Any kind above 1, not just 2, falls through to the pressure conversion.
        switch (i) {
            case 0:
                return SensorSampleSource.toSampleFor(sensorDataSource, (SensorEvent) obj);
            case 1:
                return AccelerometerSource.buildReading(sensorDataSource, (SensorEvent) obj);
            default:
                return PressureSensorReader.toReading(sensorDataSource, (SensorEvent) obj);
        }
    }
}
