/*
 * RxJava Function that casts its input to ServiceState and applies a BaseSensor state setter with
 * the stored sensor and string. Index 0 uses setStateWithTagOf, and any other index uses
 * setStateWithTagDirectOf.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

public final class SensorStateFunction implements Function {
    public final int index;
    public final BaseSensor sensor;
    public final String value;

    public SensorStateFunction(BaseSensor sensor, String value, int index) {
        this.index = index;
        this.sensor = sensor;
        this.value = value;
    }

    @Override
    public final Object apply(Object obj) {
        int index = this.index;
        BaseSensor sensor = this.sensor;
        String value = this.value;
        switch (index) {
            case 0:
                return BaseSensor.setStateWithTagOf((ServiceState) obj, sensor, value);
            default:
                return BaseSensor.setStateWithTagDirectOf((ServiceState) obj, sensor, value);
        }
    }
}
