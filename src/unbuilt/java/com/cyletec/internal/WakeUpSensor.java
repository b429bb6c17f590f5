package com.cyletec.internal;

import android.hardware.Sensor;

import com.cyletec.data.source.SensorDataSource;
import com.cyletec.data.source.device.SqliteEventStoreTask;

/**
 * Publishes a Timestamp for each significant-motion event, read from the device's wake-up sensor.
 */
public class WakeUpSensor implements ObservableFlag<WakeUpSensor.Timestamp> {

    public static class Timestamp {

        private final long timestamp;

        public Timestamp(long timestamp) {

            this.timestamp = timestamp;
        }

        /**
         * The time when this motion was last detected in UTC / epoch millisecond.
         *
         * @return the time in epoch milliseconds.
         */
        public long getTimestamp() {

            return timestamp;
        }
    }

    private static final String NAME = "we";

    private final SensorDataSource source;
    private final of.h_2<Timestamp> sensorStates;
    /**
     * Reading state: starts FALSE, becomes TRUE once reading starts and FALSE again in
     * stopReading.
     */
    private final og.b_2 enabled = og.b_2.D(Boolean.FALSE);

    public WakeUpSensor(final SensorDataSource source, final InstantSupplier clock) {

        this.source = source;
        this.sensorStates = of.h_2.j(
                new SqliteEventStoreTask(this, source, clock, 9),
                of.a_2.LATEST
        ).x();
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {

        return NAME;
    }

    /** {@inheritDoc} */
    @Override
    public of.h_2<Timestamp> observeValue() {

        return sensorStates;
    }

    /** {@inheritDoc} */
    @Override
    public of.h_2<Boolean> observeEnabled() {

        // This reports hardware availability, not reading state. It is true only when a default
        // significant-motion sensor exists and is a wake-up sensor.
        final Sensor defaultSensor = source.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION);
        boolean isWakeUpSensorAvailable = defaultSensor != null && defaultSensor.isWakeUpSensor();

        return of.h_2.u(isWakeUpSensorAvailable);
    }

    /**
     * Emits whether the sensor is currently being read.
     *
     * @return the reading state
     */
    public of.r_2<Boolean> observeEnabled2() {

        return enabled
                .i()
                .t();
    }

    private void startReading(
            SensorDataSource source,
            InstantSupplier clock,
            of.i_2 emitter
    ) {
        // When not enabled, the emitter fails with "Not available" and nothing is subscribed.
        if (isEnabled()) {
            final pf.b_2 container = new pf.b_2();
            of.b_2 events = source.observeTimestampedEvents();
            of.h_2 reading = new yf.b_2(3, events, new SensorTypeFilter(Sensor.TYPE_SIGNIFICANT_MOTION))
                    .e(of.a0_2.e(new ClockCallable(clock, 1)))
                    .r();
            of.h_2 repeatedReading = new zf.a2_2(reading, Long.MAX_VALUE, 0);
            container.a(
                    repeatedReading.y(
                            new EmitterConsumer(emitter, 26),
                            new EmitterConsumer(emitter, 27)
                    )
            );
            // Set only after the subscription is held by the container, so stopReading can always
            // dispose it.
            enabled.onNext(Boolean.TRUE);

            ((zf.h_2) emitter).f(new pf.a_2(new TaskRunnable(15, this, container), 0));
        } else {
            ((zf.h_2) emitter).onError(new IllegalStateException("Not available"));
        }
    }

    /**
     * The error argument is unused; every error maps to the same value.
     */
    private static of.f_2 ignoreError(Throwable error) {

        return yf.h_2.a;
    }

    public static of.f_2 completeOnError(Throwable error) {

        return ignoreError(error);
    }

    /**
     * The clock is read when this is called, not when the result is subscribed.
     */
    private static of.e0 wrapTimestamp(InstantSupplier clock) {

        return of.a0_2.l(
                new Timestamp(clock.toEpochMillis())
        );
    }

    public static of.e0 createTimestamp(InstantSupplier clock) {

        return wrapTimestamp(clock);
    }

    /**
     * Dispose first, then publish FALSE, so observers never see FALSE while events can still
     * arrive.
     */
    private void stopReading(pf.b_2 container) {
        container.dispose();
        enabled.onNext(Boolean.FALSE);
    }

    public static void disposeReading(WakeUpSensor sensor, pf.b_2 container) {
        sensor.stopReading(container);
    }

    public static void beginReading(
            WakeUpSensor sensor,
            SensorDataSource source,
            InstantSupplier clock,
            zf.h_2 emitter
    ) {
        sensor.startReading(source, clock, emitter);
    }
}
