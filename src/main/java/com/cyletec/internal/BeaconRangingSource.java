/*
 * Ranges Bluetooth beacons through the BeaconScanner and republishes each finished ranging run as
 * a SensingBatch. fetchRange starts a scan, maps every reported Beacon to a BeaconRecord, gathers
 * them into one list and pushes a batch into the shared PublishSubject. observeValue hands out a
 * single shared Flowable that relays that subject. The subject keeps no history, so a subscriber
 * only sees batches from fetchRange calls that finish after it subscribed. Both the enabled state
 * and store availability come from scanner availability, fine-location permission and the location
 * setting.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.subjects.PublishSubject;
import com.cyletec.data.persistence.model.sensing.BeaconRecord;
import com.cyletec.data.source.LocationStateMonitor;
import com.cyletec.data.source.location.basic.BeaconScanner;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Identifier;
import org.reactivestreams.Publisher;

public class BeaconRangingSource implements StateStore {
    private final BeaconScanner locationSource;
    private final InstantSupplier clock;
    private final LocationStateMonitor bleAdapter;

    /**
     * Hand-off point between fetchRange and every observer of beaconStream; late subscribers get
     * no earlier batches.
     */
    private final PublishSubject subject = PublishSubject.create();
    /**
     * Built once in the constructor; publish().refCount() keeps one upstream subscription while at
     * least one subscriber is attached and drops it when the last one cancels.
     */
    private final Flowable<SensingBatch> beaconStream;

    /**
     * Static forwarders such as this one let the lambdas below reach the private instance methods.
     */
    public static Publisher<BeaconRecord> rangeFrom(final BeaconRangingSource beaconRangingSource, final Collection collection) {
        return beaconRangingSource.createRangingSource(collection);
    }

    public static Boolean allTrue(final Boolean first, final Boolean second, final Boolean third) {
        return BeaconRangingSource.and(first, second, third);
    }

    public static CompletableSource createBeaconObservable(final BeaconRangingSource beaconRangingSource, final long timestamp, final List beacons) {
        return beaconRangingSource.observeBeacons(timestamp, beacons);
    }

    /**
     * Assumes at least three identifiers, the first convertible to a UUID; the second and third
     * are written as decimal strings and skipped when null.
     */
    private static BeaconRecord toEntity(final long now, final Beacon beacon) {
        final BeaconRecord.Builder builder = new BeaconRecord.Builder()
                .withTimestamp(now)
                .withName(beacon.getBluetoothName())
                .withRssiAndTxPower(beacon.getRssi(), beacon.getTxPower())
                .withBeaconId1(beacon.getIdentifiers().get(0).toUuid().toString());

        final Identifier identifier = beacon.getIdentifiers().get(1);
        if (identifier != null) {
            builder.withBeaconId2(Integer.toString(identifier.toInt()));
        }

        final Identifier lastId = beacon.getIdentifiers().get(2);
        if (lastId != null) {
            builder.withBeaconId3(Integer.toString(lastId.toInt()));
        }
        return builder.build();
    }

    private CompletableSource observeBeacons(final long timestamp, final List beacons) {
        return Completable.fromAction(() -> BeaconRangingSource.this.emitBeacons(timestamp, beacons));
    }

    private Publisher<BeaconRecord> createRangingSource(final Collection beacons) {
        // Read once per collection passed in, so every record from one scanner emission shares
        // this timestamp.
        final long now = clock.toEpochMillis();
        final Flowable<Beacon> source = Flowable.fromIterable((Collection<Beacon>) beacons);
        return source.map(beacon -> BeaconRangingSource.mapBeacon(now, beacon));
    }

    @Override
    public final Flowable<SensingBatch> observeValue() {
        return this.beaconStream;
    }

    @Override
    public final Flowable<Boolean> observeEnabled() {
        // combineLatest emits only after all three sources have emitted once, then recomputes on
        // each change; distinctUntilChanged drops repeats so only true/false transitions reach
        // subscribers.
        return Flowable.combineLatest(this.locationSource.observeAvailable(), this.bleAdapter.observeFineLocationGranted(),
                this.bleAdapter.observeLocationEnabled(),
                (first, second, third) -> BeaconRangingSource.allTrue(first, second, third))
                .distinctUntilChanged();
    }

    @Override
    public final SensorAvailability getStore() {
        // blocks for the first availability value, falling back to false
        final Flowable<Boolean> available = this.locationSource.observeAvailable();
        final Object defaultItem = Boolean.FALSE;
        // blockingFirst holds the calling thread until the scanner reports; if that stream
        // completes without an item, FALSE is used.
        final Object first = available.blockingFirst(Boolean.FALSE);
        // Checks run in the order scanner, permission, location setting, and the first failing one
        // decides the result: available but without permission gives MISSING_PERMISSION whatever
        // the location setting is, and all three passing gives NONE.
        if ((Boolean) (first != null ? first : defaultItem)) {
            if (this.bleAdapter.isFineLocationGranted()) {
                SensorAvailability sensorAvailability;
                if (this.bleAdapter.isLocationEnabled()) {
                    sensorAvailability = SensorAvailability.NONE;
                } else {
                    sensorAvailability = SensorAvailability.DISABLED;
                }
                return sensorAvailability;
            }
            return SensorAvailability.MISSING_PERMISSION;
        }
        return SensorAvailability.NOT_AVAILABLE;
    }

    private static Boolean and(final Boolean first, final Boolean second, final Boolean third) {
        return first && second && third;
    }

    @Override
    public final Completable fetchRange(final Set<String> identifiers, final long timeout) {
        // Null or empty identifiers, or a timeout of zero or less, skip ranging and return
        // Completable.complete().
        if (identifiers != null && !identifiers.isEmpty() && timeout > 0L) {
            if (isEnabled()) {
                Arrays.toString(identifiers.toArray());
                // Start time of the run, taken before ranging begins and later passed as the
                // batch's first timestamp.
                final long now = clock.toEpochMillis();
                final Flowable<Collection<Beacon>> ranged = locationSource.range(timeout, identifiers);
                final Flowable<BeaconRecord> mapped = ranged.flatMap(collection -> BeaconRangingSource.rangeFrom(this, collection));
                // toList waits for the ranging Flowable to complete, so one batch is emitted per
                // call with every record found within the timeout; a scanner error propagates and
                // no batch is emitted.
                return mapped.toList().flatMapCompletable(beacons -> BeaconRangingSource.createBeaconObservable(this, now, beacons));
            }
            // Fails instead of ranging while isEnabled() is false.
            return Completable.error(new IllegalStateException("BLE Beacon ranging currently not available"));
        }
        return Completable.complete();
    }

    private void emitBeacons(final long timestamp, final List beacons) {
        // Second timestamp of the batch, taken after the scan has finished and the records are
        // gathered.
        final long now = clock.toEpochMillis();
        subject.onNext(new SensingBatch(timestamp, now, beacons));
    }

    private void subscribeTo(final FlowableEmitter observer) {
        // Each downstream subscription gets its own subject subscription; setting the composite as
        // the emitter's disposable releases it when that subscriber cancels.
        final CompositeDisposable disposable = new CompositeDisposable();
        Objects.requireNonNull(observer);
        disposable.add(subject
                .subscribe(new com.cyletec.data.source.device.IndexedConsumer(observer, 21),
                        new com.cyletec.data.source.device.IndexedConsumer(observer, 22)));
        observer.setDisposable(disposable);
    }

    public BeaconRangingSource(final BeaconScanner locationSource, final InstantSupplier instantSupplier, final LocationStateMonitor bleAdapter) {
        this.locationSource = locationSource;
        this.clock = instantSupplier;
        this.bleAdapter = bleAdapter;

        // BUFFER makes the created Flowable queue items without bound while downstream has not
        // requested them.
        final Flowable<SensingBatch> flow = Flowable.create(emitter -> BeaconRangingSource.subscribeInternal(this, emitter), BackpressureStrategy.BUFFER);
        this.beaconStream = flow.publish().refCount();
    }

    public static BeaconRecord mapBeacon(final long now, final Beacon beacon) {
        return toEntity(now, beacon);
    }

    public static void subscribeInternal(final BeaconRangingSource beaconRangingSource, final FlowableEmitter observer) {
        beaconRangingSource.subscribeTo(observer);
    }

    @Override
    public final String getName() {
        return "b1";
    }
}
