/*
 * Stores geofence entry and exit events for the sensor named "regionEvents". startCollecting
 * subscribes on the io scheduler to the place service's stream of snapshots. Each snapshot's
 * transition and region set go to transitionCompletable, which turns the regions into
 * GeofenceRecords and inserts them in one batch. enabledSource reports an unavailability reason
 * through loadOnDemand before emitting false. The single collection subscription lives in a
 * CompositeDisposable that stopCollecting clears.
 */
package com.cyletec.internal.sensing.monitoring.impl.location;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.cyletec.data.persistence.model.sensing.GeofenceRecord;
import com.cyletec.internal.BaseSensor;
import com.cyletec.internal.CircularRegion2;
import com.cyletec.internal.GeofenceTransition;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.SensingEventDao;
import com.cyletec.internal.SensingRecordRepository;
import com.cyletec.internal.SnapshotState;
import com.cyletec.internal.UserPlaceService;

import java.util.List;
import java.util.Set;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;

public class OnNextConsumer extends BaseSensor {

    private final UserPlaceService placeService;
    private final SensingRecordRepository recordRepository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /* 
        Constructor
        */
    public OnNextConsumer(SensingEventDao eventDao, 
                          InstantSupplier predicate, 
                          UserPlaceService placeService, 
                          SensingRecordRepository recordRepository) {
        super("regionEvents", eventDao, predicate);
        this.placeService = placeService;
        this.recordRepository = recordRepository;
    }

    /* 
        Lifecycle
        */
    @Override
    public final boolean isEnabled() {
        return this.placeService.isEnabled();
    }

    /* 
        Actions
        */
    @Override
    public final Single<Boolean> enabledSource() {
        if (this.placeService.isEnabled()) {
            return Single.just(true);
        } else {
            // Deferred so the availability from getDatabase is read when the Single is subscribed.
            return Completable.defer(() -> this.availabilityFailure()).andThen(Single.just(false));
        }
    }

    @Override
    public final void startCollecting() {
        var transitionSource = this.placeService.observeValue();
        var transitionPipe = transitionSource.flatMapCompletable(this::transitionResult);

        Function<Throwable, CompletableSource> fallback = this::onError;
        // After an error, the rest of the stream is replaced by the "unknown" report, so
        // collection stops until startCollecting is called again.
        Completable onErrorHandler = transitionPipe.onErrorResumeNext(fallback);
        var onTerminate = (Action) this::onTerminate;

        // Applied after the fallback, so the whole chain, including the error report, is
        // subscribed on io.
        onErrorHandler = onErrorHandler.subscribeOn(Schedulers.io());

        this.disposables.add(onErrorHandler.subscribe(onTerminate));
    }

    @Override
    public final void stopCollecting() {
        this.disposables.clear();
    }

    private void onTerminate() {
    }

    /* 
        Flows
        */
    private CompletableSource transitionResult(SnapshotState place) {
        return this.transitionCompletable(place.getSource(), place.getEntries());
    }

    private Completable transitionCompletable(GeofenceTransition transition, Set<CircularRegion2> regions) {
        // Only ENTRY or EXIT with at least one region produces records. For example, EXIT with an
        // empty set, or any other transition, completes without writing.
        if (regions.isEmpty() || !GeofenceTransition.ENTRY.equals(transition) && !GeofenceTransition.EXIT.equals(transition)) {
            return Completable.complete();
        } else {
            var regionsFlow = Observable.fromIterable(regions);
            Function<CircularRegion2, GeofenceRecord> toRecord = geofence -> this.toRecord(transition, geofence);
            var mapped = regionsFlow.map(toRecord);
            // Collecting into a list gives one insertRecords call per snapshot. For example, ENTRY
            // with three regions yields one call with three records.
            var listPipe = mapped.toList();

            Function<List<GeofenceRecord>, CompletableSource> insertRecords = this.recordRepository::insertRecords;
            return listPipe.flatMapCompletable(insertRecords);
        }
    }

    /* 
        Errors
        */
    private CompletableSource availabilityFailure() {
        var availability = this.placeService.getDatabase();
        String reason;
        switch (availability) {
            case NOT_AVAILABLE:
                reason = "unavailable";
                break;
            case DISABLED:
                reason = "disabled";
                break;
            case MISSING_PERMISSION:
                reason = "denied";
                break;
            default:
                reason = "unknown";
        }

        return this.loadOnDemand(reason);
    }

    private CompletableSource onError(Throwable throwable) {
        return this.loadOnDemand("unknown");
    }

    /* 
        Utilities
        */
    private GeofenceRecord toRecord(GeofenceTransition transition, CircularRegion2 region) {
        // The timestamp is read separately for each region, so records from one snapshot can
        // differ by the time the mapping takes.
        return new GeofenceRecord.Builder(transition).withRegion(region).withTimestamp(this.timeSource.toEpochMillis()).build();
    }
}
