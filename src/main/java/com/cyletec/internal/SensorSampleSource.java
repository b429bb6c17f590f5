/*
 * Turns accelerometer events into a shared stream of VibeLocationFix samples, each stamped from
 * the event time and holding the x, y and z values as its position. The stream is built once in
 * the constructor, and share() lets all subscribers use one sensor registration while any stays
 * subscribed. observeEnabled reports whether the device has an accelerometer; getName gives its
 * name, or this class's simple name without one.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Flowable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.cyletec.data.source.SensorDataSource;

public class SensorSampleSource implements ObservableFlag<VibeLocationFix> {

    /**
     * Source of sensor data.
     */
    private final SensorDataSource dataSource;

    @Override
    public Flowable<VibeLocationFix> observeValue() {
        return this.samples;
    }

    private static VibeLocationFix createSample(SensorDataSource sensorDataSource, SensorEvent sensorEvent) {
        // values[0], [1] and [2] are the x, y and z axes; the nanosecond event timestamp is
        // converted by the data source.
        return new VibeLocationFix.Builder().setTimestamp(sensorDataSource.elapsedToTimestamp(sensorEvent.timestamp)).setPosition(sensorEvent.values[0], sensorEvent.values[1], sensorEvent.values[2]).build();
    }

    /**
     * Sampling period in microseconds (25 Hz).
     */
    private static final int SAMPLING_INTERVAL_US = 1000000 / 25;
    /**
     * Maximum batching delay of reported samples in microseconds (60 seconds).
     */
    private static final int MAX_REPORT_LATENCY_US = 60 * 1000000;

    private final Flowable<VibeLocationFix> samples;

    public static VibeLocationFix toSampleFor(SensorDataSource sensorDataSource, SensorEvent sensorEvent) {
        return createSample(sensorDataSource, sensorEvent);
    }

    @Override
    public Flowable<Boolean> observeEnabled() {
        // The check runs when observeEnabled is called, and the Flowable emits that one result and
        // completes.
        return Flowable.just(this.dataSource.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null);
    }

    public SensorSampleSource(SensorDataSource sensorDataSource) {
        this.dataSource = sensorDataSource;
        // The interval is 1,000,000 / 25 = 40,000 µs; repeated observeValue calls return this same
        // shared Flowable rather than registering again.
        this.samples = sensorDataSource.observeSensor(Sensor.TYPE_ACCELEROMETER, SAMPLING_INTERVAL_US, MAX_REPORT_LATENCY_US).map(new SensorEventFunction(sensorDataSource, 0)).share();
    }

    @Override
    public String getName() {
        Sensor sensor = this.dataSource.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer the name falls back to "SensorSampleSource".
        return sensor != null ? sensor.getName() : this.getClass().getSimpleName();
    }
}
