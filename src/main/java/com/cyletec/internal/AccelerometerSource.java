/*
 * Turns the device's default gyroscope sensor into a stream of GyroscopeReading values and reports
 * whether that sensor exists. The constructor builds a single Flowable from the data source and
 * subscribes nothing itself. Each SensorEvent has its timestamp converted by the source and its
 * first three values copied into a reading. share() lets all observers of observeValue use one
 * upstream subscription while any of them are subscribed.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Flowable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.cyletec.data.source.SensorDataSource;

/**
 * Wraps the default TYPE_GYROSCOPE sensor; each event becomes a GyroscopeReading holding its three
 * axis values.
 */
public class AccelerometerSource implements ObservableFlag<GyroscopeReading> {
    /**
     * Requested sampling period in microseconds: 40 000 µs gives 25 events per second.
     */
    private static final int SAMPLING_PERIOD_US = 40_000;
    /**
     * Maximum batching latency in microseconds: 60 000 000 µs is 60 seconds.
     */
    private static final int MAX_REPORT_LATENCY_US  = 60_000_000;
    private final SensorDataSource        source;
    private final Flowable<GyroscopeReading> readings;

    @Override
    public Flowable<Boolean> observeEnabled() {
        // The sensor is looked up once, when this is called, and the result is emitted once; later
        // changes are not tracked.
        return Flowable.just(source.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null);
    }

    @Override
    public Flowable<GyroscopeReading> observeValue() {
        return readings;
    }

    @Override
    public String getName() {
        final Sensor sensor = source.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (sensor != null) {
            return sensor.getName();
        }
        return getClass().getSimpleName();
    }

    public AccelerometerSource(final SensorDataSource source) {
        this.source   = source;
        final Flowable<SensorEvent> events =
                source.observeSensor(Sensor.TYPE_GYROSCOPE, SAMPLING_PERIOD_US, MAX_REPORT_LATENCY_US);
        this.readings = events.map(e -> AccelerometerSource.buildReading(source, e))
                .share();
    }

    /**
     * Needs at least three entries in e.values; fewer throw ArrayIndexOutOfBoundsException.
     */
    static GyroscopeReading buildReading(final SensorDataSource source,
            final SensorEvent e) {
        final long timestamp
                = source.elapsedToTimestamp(e.timestamp);
        final float[] values = e.values;

        return new GyroscopeReading.Builder()
                .setPosition(values[0], values[1], values[2])
                .setTimestamp(timestamp)
                .build();
    }
}
