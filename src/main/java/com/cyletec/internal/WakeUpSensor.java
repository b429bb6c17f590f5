/*
 * Exposes the significant-motion wake-up sensor as a flag. observeEnabled reports whether the
 * sensor exists and wakes the device, and observeValue emits a clock Timestamp each time the data
 * source's event Completable ends. The shared Flowable starts reading on its first subscriber and
 * stops when the last one leaves, and the enabled subject mirrors that state.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import android.hardware.Sensor;

import com.cyletec.data.source.SensorDataSource;
import com.cyletec.data.source.device.SqliteEventStoreTask;

public class WakeUpSensor implements ObservableFlag<WakeUpSensor.Timestamp> {

    public static class Timestamp {

        /**
         * Epoch milliseconds read from the clock after an event completed.
         */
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
    private final Flowable<Timestamp> sensorStates;
    /**
     * Starts FALSE; startReading sets it TRUE and stopReading sets it back to FALSE.
     */
    private final BehaviorSubject enabled = BehaviorSubject.createDefault(Boolean.FALSE);

    public WakeUpSensor(final SensorDataSource source, final InstantSupplier clock) {

        this.source = source;
        // LATEST keeps only the newest Timestamp when a subscriber falls behind, and share makes
        // all subscribers use one reading.
        this.sensorStates = Flowable.<Timestamp>create(
                emitter -> startReading(source, clock, emitter),
                BackpressureStrategy.LATEST
        ).share();
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {

        return NAME;
    }

    /** {@inheritDoc} */
    @Override
    public Flowable<Timestamp> observeValue() {

        return sensorStates;
    }

    /** {@inheritDoc} */
    @Override
    public Flowable<Boolean> observeEnabled() {

        final Sensor defaultSensor = source.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION);
        // A sensor that exists but does not wake the device counts as unavailable; the answer is
        // computed on each call and emitted once.
        boolean isWakeUpSensorAvailable = defaultSensor != null && defaultSensor.isWakeUpSensor();

        return Flowable.just(isWakeUpSensorAvailable);
    }

    /**
     * Emits whether the sensor is currently being read.
     *
     * @return the reading state
     */
    public Observable<Boolean> observeEnabled2() {

        // distinctUntilChanged drops repeated values, and hide keeps callers from casting back to
        // the subject and pushing values.
        return enabled
                .distinctUntilChanged()
                .hide();
    }

    private void startReading(
            SensorDataSource source,
            InstantSupplier clock,
            FlowableEmitter emitter
    ) {
        // When isEnabled is false the stream fails with IllegalStateException and the subject is
        // left unchanged.
        if (isEnabled()) {
            final CompositeDisposable container = new CompositeDisposable();
            Completable events = source.observeTimestampedEvents();
            // An error from the event source is turned into completion, so it still yields a
            // Timestamp and never ends the stream.
            Flowable reading = events.onErrorResumeNext(WakeUpSensor::ignoreError)
                    .andThen(Single.defer(() -> wrapTimestamp(clock)))
                    .toFlowable();
            // repeat resubscribes after each Timestamp, so the source is watched again for the
            // next event until the stream is disposed.
            Flowable repeatedReading = reading.repeat();
            container.add(
                    repeatedReading.subscribe(
                            emitter::onNext,
                            error -> emitter.onError((Throwable) error)
                    )
            );
            enabled.onNext(Boolean.TRUE);

            // Disposing the Flowable's last subscription disposes the container and publishes
            // FALSE.
            emitter.setDisposable(Disposable.fromAction(() -> stopReading(container)));
        } else {
            emitter.onError(new IllegalStateException("Not available"));
        }
    }

    /**
     * Discards every error by completing.
     */
    static CompletableSource ignoreError(Throwable error) {

        return Completable.complete();
    }

    public static CompletableSource completeOnError(Throwable error) {

        return ignoreError(error);
    }

    static SingleSource wrapTimestamp(InstantSupplier clock) {

        // Called inside Single.defer, so the clock is read at each repetition and every Timestamp
        // gets a fresh time.
        return Single.just(
                new Timestamp(clock.toEpochMillis())
        );
    }

    public static SingleSource createTimestamp(InstantSupplier clock) {

        return wrapTimestamp(clock);
    }

    private void stopReading(CompositeDisposable container) {
        container.dispose();
        enabled.onNext(Boolean.FALSE);
    }

    public static void disposeReading(WakeUpSensor sensor, CompositeDisposable container) {
        sensor.stopReading(container);
    }

    public static void beginReading(
            WakeUpSensor sensor,
            SensorDataSource source,
            InstantSupplier clock,
            FlowableEmitter emitter
    ) {
        sensor.startReading(source, clock, emitter);
    }

    public static void stopReadingFor(final WakeUpSensor sensor, final CompositeDisposable container) {
        sensor.stopReading(container);
    }
}
