/*
 * Sensor named "visits". While collecting, each event from the config source becomes a place stay
 * synced through the gateway, or just the gateway's sync result when the event has no coordinates.
 * Stream errors switch to loadOnDemand with "unknown", and a disabled source runs loadOnDemand
 * with "unavailable" before answering false. stopCollecting disposes the subscriptions and runs
 * one more sync result on a new thread.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.cyletec.data.persistence.model.sensing.PlaceStay;
import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.Objects;

/**
 * Sensor for visits: turns the events of the visit source into place stays.
 */
public class VisitMonitor extends BaseSensor {
    private final ConfigSource sensor;
    private final SyncGateway visitStore;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public VisitMonitor(final SensingEventDao dataSource, final InstantSupplier clock, final ConfigSource sensor, final SyncGateway visitStore) {
        super("visits", dataSource, clock);
        this.sensor = sensor;
        this.visitStore = visitStore;
    }

    /**
     * Ignores the throwable: every error maps to the same "unknown" completable.
     */
    CompletableSource fallbackOnError(final Throwable throwable) {
        return loadOnDemand("unknown");
    }

    private void resetState() {
    }

    Completable recordVisit(final LocationFix event) {
        if (event.hasCoordinates()) {
            final PlaceStay.Builder builder = new PlaceStay.Builder();
            final GeoCoordinates coordinates = event.getCoordinates();
            // Throws when hasCoordinates is true but getCoordinates returns null.
            Objects.requireNonNull(coordinates, "When isStationary is true event must have a center");
            // The arrival time comes from the event; the recorded time is read from timeSource
            // when recordVisit runs.
            return visitStore.syncWith(
                builder
                    .setRegion(coordinates, event.getAccuracy())
                    .setArrivalTimestamp(event.getTimestamp())
                    .setRecordedTimestamp(timeSource.toEpochMillis())
                    .build());
        } else {
            return visitStore.getSyncResult();
        }
    }

    @Override
    public final Single<Boolean> enabledSource() {
        if (isEnabled()) {
            return Single.just(Boolean.TRUE);
        } else {
            return loadOnDemand("unavailable").andThen(Single.just(Boolean.FALSE));
        }
    }

    @Override
    public final boolean isEnabled() {
        return sensor.isEnabled();
    }

    @Override
    public final void startCollecting() {
        final Completable mt = sensor.observeValue().flatMapCompletable(v -> recordVisit(v));
        // Subscribes on the io scheduler, and completion calls the empty resetState. Each call to
        // startCollecting adds another subscription to the container.
        disposables.add(mt.onErrorResumeNext(e -> fallbackOnError(e)).subscribeOn(Schedulers.io()).subscribe(() -> resetState()));
    }

    @Override
    public final void stopCollecting() {
        // clear disposes the subscriptions but keeps the container usable for a later
        // startCollecting.
        disposables.clear();
        // The returned Disposable is not kept, so the clear above cannot cancel this call.
        visitStore.getSyncResult().subscribeOn(Schedulers.newThread()).subscribe();
    }

    /**
     * Static forwarder that lets other code call the private resetState.
     */
    public static void resetMonitor(final VisitMonitor monitor) {
        monitor.resetState();
    }
}
