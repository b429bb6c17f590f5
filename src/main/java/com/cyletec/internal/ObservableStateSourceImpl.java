package com.cyletec.internal;

import com.cyletec.data.model.source.ActivityLog;
import com.cyletec.data.persistence.model.sensing.ActivityRecord;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The sensing state that monitoring decides on: the current location, the latest location fix,
 * the strongest detected activity, the three sources' enabled flags and the stored location points.
 */
public final class ObservableStateSourceImpl implements ObservableStateSource {
    private final InstantSupplier clock;
    private final LocationSensor locationSensor;
    private final SensorSource activitySource;
    private final ConfigSource fixSource;
    private final ItemRepository pointStore;

    public ObservableStateSourceImpl(InstantSupplier clock, LocationSensor locationSensor,
                                     SensorSource activitySource, ConfigSource fixSource,
                                     ItemRepository pointStore) {
        this.clock = clock;
        this.locationSensor = locationSensor;
        this.activitySource = activitySource;
        this.fixSource = fixSource;
        this.pointStore = pointStore;
    }

    @Override
    public Flowable<LocationFix> getSettings() {
        return fixSource.observeValue();
    }

    @Override
    public Flowable<TimedLocation> getCurrent() {
        return locationSensor.observeValue().map(LocationUtils::toTimedLocation);
    }

    /**
     * Each activity log gives its highest-confidence entry; a log without entries gives nothing.
     * A log timestamp of 0 or less is replaced by the current time.
     */
    @Override
    public Flowable<ActivityRecord> getStatus() {
        return activitySource.observeValue().concatMapMaybe(log -> Maybe.fromOptional(
                log.getActivities().stream()
                        .max(Comparator.comparing(ActivityLog.ActivityEntry::getConfidence))
                        .map(entry -> {
                            long now = clock.toEpochMillis();
                            return new ActivityRecord.Builder(entry.getType())
                                    .withTimestamp(log.getTimestamp() > 0 ? log.getTimestamp() : now)
                                    .withRecordedTimestamp(now)
                                    .withConfidence(entry.getConfidence())
                                    .build();
                        })));
    }

    @Override
    public Flowable<Boolean> isSynced() {
        return fixSource.observeEnabled();
    }

    /**
     * Paused while the location sensor is not enabled.
     */
    @Override
    public Flowable<Boolean> isPaused() {
        return locationSensor.observeEnabled().map(enabled -> !enabled);
    }

    @Override
    public Flowable<Boolean> isReady() {
        return activitySource.observeEnabled();
    }

    @Override
    public Single<List<TimedLocation>> getItems() {
        return pointStore.getAll().first(Collections.emptyList())
                .map(points -> points.stream()
                        .map(point -> new TimedLocation(point.getTimestamp(), point.getCoordinates(), point.getAccuracy()))
                        .collect(Collectors.toList()));
    }
}
