/*
 * Records device locations for the sensor named "locations". startCollecting subscribes to the
 * tracker's location stream on the io scheduler and passes each location to recordLocation.
 * recordLocation resolves the location through the location source, converts it with toRecord and
 * inserts it into the activity DAO. flush sends the tracker's last location down the same path.
 * enabledSource reads the current enabled flag and reports either the granted permission level
 * through loadSensed or the unavailability reason through loadOnDemand.
 */
package com.cyletec.internal.sensing.monitoring.impl.location;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.location.Location;

import com.cyletec.data.persistence.model.sensing.LocationRecord;
import com.cyletec.data.source.LocationStateMonitor;
import com.cyletec.internal.ActivityDao;
import com.cyletec.internal.BaseSensor;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.LocationSource;
import com.cyletec.internal.LocationUtils;
import com.cyletec.internal.SensingEventDao;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;


public class LocationSensor extends BaseSensor {

    private final com.cyletec.internal.LocationSensor locationTracker;
    private final ActivityDao activityDao;
    private final LocationSource locationSource;
    private final LocationStateMonitor stateMonitor;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /* 
        Constructor
        */
    public LocationSensor(SensingEventDao eventDao, 
                          InstantSupplier predicate, 
                          com.cyletec.internal.LocationSensor locationTracker, 
                          ActivityDao activityDao, 
                          LocationSource locationSource, 
                          LocationStateMonitor stateMonitor) {
        super("locations", eventDao, predicate);
        this.locationTracker = locationTracker;
        this.activityDao = activityDao;
        this.locationSource = locationSource;
        this.stateMonitor = stateMonitor;
    }

    /* 
        Lifecycle
        */
    @Override
    public final boolean isEnabled() {
        return this.locationTracker.isAvailable();
    }

    /* 
        Actions
        */
    @Override
    public final Single<Boolean> enabledSource() {
        // firstOrError takes only the first value of the enabled stream, and the Single fails if
        // that stream completes without a value.
        return this.locationTracker.observeEnabled().firstOrError().flatMap(this::checkEnabled);
    }

    @Override
    public final void startCollecting() {
        // There is no error recovery here: the first failure from the stream or from
        // recordLocation ends collection and goes to onError.
        var onNextCompletable = this.locationTracker.observeValue().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMapCompletable(this::recordLocation);

        var onTerminate = (Action) this::onTerminate;
        var onErrorConsumer = (Consumer<Throwable>) this::onError;

        this.disposables.add(onNextCompletable.subscribe(onTerminate, onErrorConsumer));
    }

    @Override
    public final void stopCollecting() {
        // clear keeps the container usable, so collection can be started again later.
        this.disposables.clear();
    }

    @Override
    public final Completable flush() {
        var compensationCompletable = this.locationTracker.observeLastLocation();
        // Uses the same path as live updates, so a flushed location is resolved and stored exactly
        // like one from the stream.
        return compensationCompletable.flatMapCompletable(this::recordLocation);
    }

    private void onTerminate() {
    }

    /* 
        Evaluations
        */
    private SingleSource<Boolean> checkEnabled(Boolean enabled) {
        if (enabled) {
            // Deferred so permissions are checked when the Single is subscribed, not when
            // checkEnabled builds it.
            var startRecording = Completable.defer(this::permissionState);
            return startRecording.andThen(Single.just(true));
        } else {
            var availability = this.locationTracker.getSettings();
            String reason;
            switch (availability) {
                case MISSING_PERMISSION:
                    // A missing permission emits false, like the other unavailable reasons.
                    return this.loadOnDemand("denied").andThen(Single.just(false));
                case DISABLED:
                    reason = "disabled";
                    break;
                case NOT_AVAILABLE:
                    reason = "unavailable";
                    break;
                default:
                    reason = "unknown";
            }

            return this.loadOnDemand(reason).andThen(Single.just(false));
        }
    }

    public final Completable recordLocation(Location location) {
        // Resolve the location, turn it into a record and store it.
        Callable<Location> callable = () -> location;
        // Maybe.fromCallable completes empty when the callable returns null, so a null location
        // stores nothing.
        var pipe = Maybe.fromCallable(callable);

        Function<Location, Maybe<Location>> resolve = this.locationSource::resolveLocation;
        // If resolveLocation yields an empty Maybe, the mapping and insert below are skipped and
        // the returned Completable simply completes.
        var resolved = pipe.flatMap(resolve);

        Function<Location, LocationRecord> toRecord = this::toRecord;
        var locationRecord = resolved.map(toRecord);
        Function<LocationRecord, CompletableSource> insert = this.activityDao::insert;
        return locationRecord.flatMapCompletable(insert);
    }

    private CompletableSource permissionState() {
        String reason;
        // Permissions are checked from broadest to narrowest, and the first granted one wins. With
        // background and fine both granted, only the background message is reported.
        if (this.stateMonitor.isBackgroundLocationGranted()) {
            reason = "Background location permission enabled";
        } else if (this.stateMonitor.isFineLocationGranted()) {
            reason = "Location whilst app is active permission enabled";
        } else if (this.stateMonitor.isCoarseLocationGranted()) {
            reason = "Approximate location whilst app is active permission enabled";
        } else {
            // With no location permission granted, nothing is reported and the flow completes.
            return Completable.complete();
        }

        return this.loadSensed(reason);
    }

    private void onError(Throwable throwable) {
        // blockingAwait holds the thread delivering the error until the "unknown" reason has been
        // stored.
        this.loadOnDemand("unknown").blockingAwait();
    }

    /* 
        Utilities
        */
    private LocationRecord toRecord(Location location) {
        // The record's main timestamp is the fix time carried by the Location. The recorded
        // timestamp is the current time from timeSource.
        var builder = new LocationRecord.Builder(location.getTime())
                .withRecordedTimestamp(this.timeSource.toEpochMillis())
                .withMocked(LocationUtils.isMockLocation(location));

        // Each optional value is set only when the Location reports it, and paired with its
        // accuracy only when that accuracy is reported too. For example, a speed without speed
        // accuracy goes through setSpeed alone.
        if (location.hasAccuracy()) {
            builder.setCoordinatesAndHorizontalAccuracy(location.getLatitude(), location.getLongitude(), location.getAccuracy());
        } else {
            builder.withCoordinates(location.getLatitude(), location.getLongitude());
        }

        if (location.hasAltitude()) {
            if (location.hasVerticalAccuracy()) {
                builder.setAltitudeAndVerticalAccuracy(location.getAltitude(), location.getVerticalAccuracyMeters());
            } else {
                builder.setAltitude(location.getAltitude());
            }
        }

        if (location.hasSpeed()) {
            if (location.hasSpeedAccuracy()) {
                builder.setSpeedAndSpeedAccuracy(location.getSpeed(), location.getSpeedAccuracyMetersPerSecond());
            } else {
                builder.setSpeed(location.getSpeed());
            }
        }

        if (location.hasBearing()) {
            if (location.hasBearingAccuracy()) {
                builder.setBearingAndBearingAccuracy(location.getBearing(), location.getBearingAccuracyDegrees());
            } else {
                builder.setBearing(location.getBearing());
            }
        }

        return builder.build();
    }
}
