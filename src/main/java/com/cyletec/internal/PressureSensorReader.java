/*
 * Turns pressure sensor events into a shared stream of PressureRecords. Events are cut into
 * one-second windows on the computation scheduler, and only the last event of each window is kept.
 * Consecutive events with the same key from DispatchingFunction(28) are dropped, and the rest are
 * mapped to records. observeEnabled and getName look up the default pressure sensor on every call.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.cyletec.data.persistence.model.sensing.PressureRecord;
import com.cyletec.data.source.SensorDataSource;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Delegate class in charge for the pressure sensor readings.
 */
public class PressureSensorReader implements ObservableFlag<PressureRecord> {

    static PressureRecord toReading(final SensorDataSource source,
                                            final SensorEvent event) {
        // The event's own timestamp is converted by the data source before it is stored.
        final long timestamp = source.elapsedToTimestamp(event.timestamp);
        // Scales by 100 and rounds half up through truncation: 1013.254 gives 101325.9 and is
        // stored as 101325, while 1013.256 gives 101326.1 and is stored as 101326.
        final int pressure = (int) (event.values[0] * 100.0F + 0.5);
        return new PressureRecord.Builder()
                .withPressure(pressure)
                .withTimestamp(timestamp)
                .build();
    }

    static Long readTimestamp(final SensorEvent event) {
        return event.timestamp;
    }

    private final SensorDataSource sensorSource;

    private final Flowable<PressureRecord> readings;

    public PressureSensorReader(final SensorDataSource service) {
        this.sensorSource = service;
        final Flowable<SensorEvent> events = service.observeSensor(Sensor.TYPE_PRESSURE,
                1000000,
                60000000);
        final TimeUnit unit = TimeUnit.SECONDS;
        final Scheduler scheduler = Schedulers.computation();
        final int bufferSize = Flowable.bufferSize();
        // These checks make bad window arguments fail here, at construction.
        io.reactivex.rxjava3.internal.functions.ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        Objects.requireNonNull(scheduler, "scheduler is null");
        Objects.requireNonNull(unit, "unit is null");
        final Flowable timed = events.window(1L, unit, scheduler)
                .concatMapEager(this::buffer, bufferSize, bufferSize);
        final var filtered = timed.distinctUntilChanged(new DispatchingFunction(28));
        // share() lets every subscriber use one sensor registration, released when the last
        // subscriber leaves.
        this.readings = filtered.map(new SensorEventFunction(service, 2)).share();
    }

    @Override
    public final Flowable<Boolean> observeEnabled() {
        // Emits a single value that reflects sensor presence at subscription time and does not
        // track later changes.
        return Flowable.just(null != sensorSource.getDefaultSensor(Sensor.TYPE_PRESSURE));
    }

    @Override
    public final String getName() {
        final Sensor sensor = sensorSource.getDefaultSensor(Sensor.TYPE_PRESSURE);
        if (null != sensor) {
            return sensor.getName();
        }
        // Null when the device has no default pressure sensor.
        return null;
    }

    @Override
    public final Flowable<PressureRecord> observeValue() {
        return readings;
    }

    private Flowable<SensorEvent> buffer(final Flowable<SensorEvent> source) {
        // The last event of each one-second window.
        return source.takeLast(1);
    }

    public static Long callReadTimestamp(SensorEvent event) {
        return readTimestamp(event);
    }

    public static PressureRecord callToReading(SensorDataSource source, SensorEvent event) {
        return toReading(source, event);
    }

    /**
     * Static bridges that forward to the helpers above.
     */
    public static Flowable callBuffer(PressureSensorReader reader, Flowable source) {
        return reader.buffer(source);
    }
}
