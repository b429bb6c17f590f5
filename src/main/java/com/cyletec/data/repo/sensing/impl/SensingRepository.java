/*
 * Runs a sensing upload as one Completable: sync starts a snapshot stream paced by
 * SensingSubscriber, and each snapshot is read from every record store, posted to the sensing API,
 * then handed back to the stores while the shared upload state in stateCache is stamped. Each
 * snapshot carries an upload id, taken from the stored state or, when the state has none and the
 * stores report pending records, freshly created and stored; when neither holds, the stream
 * completes. Alongside the stream, a window check compares the sync start time with the stored
 * timestamp and, past the configured interval, clears the data store and stamps the state.
 * SensingMapper routes operator callbacks back into these steps by id, and the subscriptions
 * started for snapshots and uploads go into disposables so disposing the sync cancels them.
 */
package com.cyletec.data.repo.sensing.impl;

import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.SingleEmitter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;


import com.cyletec.data.api.model.sensing.MonitorData;
import com.cyletec.data.model.source.ActivityLog;
import com.cyletec.data.persistence.model.sensing.ActivityRecord;
import com.cyletec.data.persistence.model.sensing.BatteryRecord;
import com.cyletec.data.persistence.model.sensing.BatteryStateRecord;
import com.cyletec.data.persistence.model.sensing.BeaconRecord;
import com.cyletec.data.persistence.model.sensing.ConnectivityRecord;
import com.cyletec.data.persistence.model.sensing.EventRecord;
import com.cyletec.data.persistence.model.sensing.GeofenceRecord;
import com.cyletec.data.persistence.model.sensing.LocationRecord;
import com.cyletec.data.persistence.model.sensing.PlaceStay;
import com.cyletec.data.persistence.model.sensing.PressureRecord;
import com.cyletec.data.persistence.model.sensing.SensorStateRecord;
import com.cyletec.data.persistence.model.sensing.StepRecord;
import com.cyletec.internal.AppComponent;
import com.cyletec.internal.SyncSource;
import com.cyletec.internal.StepRecordDao;
import com.cyletec.internal.UploadStateHolder;
import com.cyletec.internal.UploadRecord;
import com.cyletec.internal.SensingDao;
import com.cyletec.internal.ReactiveStore;
import com.cyletec.internal.SensingEventDao;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.DataStore;
import com.cyletec.internal.ActivityRepository;
import com.cyletec.internal.Observation;
import com.cyletec.internal.ActivityTransitionRecord;
import com.cyletec.internal.ConnectivityRecordDao;
import com.cyletec.internal.SensingRecordRepository;
import com.cyletec.internal.ConfigHolder;
import com.cyletec.internal.QrItemRepository;
import com.cyletec.internal.TimedEvent;
import com.cyletec.internal.StepSample;
import com.cyletec.internal.ActionScheduler;
import com.cyletec.internal.BatteryRecordDao;
import com.cyletec.internal.TimestampedFlag;
import com.cyletec.internal.ActivityDao;
import com.cyletec.internal.LocationDao;
import com.cyletec.internal.SensingRecordDao;
import com.cyletec.internal.SensingApi;
import com.cyletec.internal.MonitoringConfig3;


import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.observables.GroupedObservable;

// Uploads the recorded sensing data in snapshots and keeps the upload state in the state store.
public class SensingRepository implements SyncSource {
    /**
     * Posts snapshots; the config in its response is saved into routingRepository by fetchRoute.
     */
    private final SensingApi sensingSource;
    /**
     * Holds the single upload state; loadState falls back to UploadRecord.DEFAULT when nothing is
     * stored yet.
     */
    private final ReactiveStore<UploadStateHolder> stateCache;
    /**
     * Holds the current MonitoringConfig3: written from each upload response by fetchRoute, read
     * by the window check, and cleared when that check finds the interval exceeded.
     */
    private final DataStore routingRepository;
    /**
     * Collects the subscriptions started by persistSnapshot and SensingSubscriber; disposeAll
     * clears it when the sync Completable is disposed, which disposes every one still running. It
     * belongs to the instance, so it is shared by every sync run on it.
     */
    final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Runs the per-snapshot store calls: buildFullSync hands it a supplier that builds them.
     */
    private final ActionScheduler eventStore;
    /**
     * The record stores from here to visitRecords are each read by buildSnapshot, counted by
     * emitPendingCount and written by buildAggregate.
     */
    private final com.cyletec.internal.SensingRepository activityRecords;
    private final BatteryRecordDao batteryRecords;
    private final LocationDao beaconRecords;
    private final ActivityDao locationRecords;
    private final SensingEventDao sensingStateRecords;
    private final ConnectivityRecordDao networkRecords;
    private final StepRecordDao pedometerRecords;
    private final SensingRecordDao pressureRecords;
    private final SensingRecordRepository regionRecords;
    private final QrItemRepository stepRecords;
    private final ActivityRepository motionRecords;
    private final SensingDao visitRecords;
    /**
     * Supplies the sync start time and every timestamp written into the upload state.
     */
    private final InstantSupplier clock;

    /**
     * All record stores are taken from components once, so an instance keeps the same stores for
     * its lifetime.
     */
    public SensingRepository(final SensingApi sensingSource,
                             final ReactiveStore<UploadStateHolder> stateCache,
                             final DataStore routingRepository,
                             final AppComponent components,
                             final InstantSupplier clock) {
        this.sensingSource = sensingSource;
        this.stateCache = stateCache;
        this.routingRepository = routingRepository;
        eventStore = components.getSyncRepository();
        activityRecords = components.getSubscriptionRepository();
        batteryRecords = components.getTimelineRepository();
        beaconRecords = components.getTermsRepository();
        locationRecords = components.getContextRepository();
        sensingStateRecords = components.getNotificationRepository();
        networkRecords = components.getMediaRepository();
        pedometerRecords = components.getStorageRepository();
        pressureRecords = components.getLocationRepository();
        regionRecords = components.getRouteRepository();
        stepRecords = components.getProfileRepository();
        motionRecords = components.getAnalyticsRepository();
        visitRecords = components.getPlaceRepository();
        this.clock = clock;
    }

    /**
     * Nothing runs until the Completable is subscribed; each subscription calls publishSnapshots
     * with its own emitter and its own start time.
     */
    @Override
    public final Completable sync() {
        CompletableOnSubscribe onSubscribe = emitter -> publishSnapshots(emitter);
        return Completable.create(onSubscribe);
    }

    /**
     * Reads the timestamp last written by markUpdated or stampRecord, or the one in
     * UploadRecord.DEFAULT when no state is stored; publishSnapshots feeds it to the window check.
     */
    public final Single<Long> latestTimestamp() {
        Single<UploadRecord> state = loadState();
        return state.map(UploadRecord::getTimestamp);
    }

    // deferred, so the check runs only on subscription
    private CompletableSource sampleWindow(final long earliest, final Long latest, final MonitoringConfig3 window) {
        return Completable.defer(() -> evaluateWindowFlow(earliest, latest, window));
    }

    /**
     * Rebuilds the state with a failure marked and the current time; buildStartFlow reaches it
     * through SensingMapper id 2 after a failed upload.
     */
    UploadRecord markUpdated(UploadRecord state) {
        return state.newBuilder()
                .markFailure()
                .setTimestamp(clock.toEpochMillis())
                .build();
    }

    /**
     * Success counterpart of markUpdated, reached through id 0 from buildStopFlow; after an upload
     * and after a window reset the stored timestamp becomes now, which is what the next window
     * check measures from.
     */
    UploadRecord stampRecord(UploadRecord state) {
        return state.newBuilder()
                .markSuccess()
                .setTimestamp(clock.toEpochMillis())
                .build();
    }

    /**
     * Writes the record as the single stored state; ids 1, 3 and 7 all end here, so every state
     * change made in this class is persisted by this call.
     */
    Completable cacheRecord(UploadRecord state) {
        return stateCache.save(Single.just(new UploadStateHolder(state)));
    }

    private static SingleSource defaultState() {
        return Single.just(new UploadStateHolder(UploadRecord.DEFAULT));
    }

    // after a successful upload the uploaded records are removed and the state is stamped
    private CompletableSource buildSyncPipeline(final MonitorData data) {
        // The stamp happens only after buildFullSync completes, so a failed store call leaves the
        // success mark and timestamp unchanged and the error flows to handleError through
        // uploadSnapshot.
        return buildFullSync(data)
                .andThen(buildStopFlow());
    }

    // sends one snapshot; on failure the state is marked and the error passed on
    Completable uploadSnapshot(final MonitorData data) {
        // The post is not sent until the returned Completable is subscribed, which
        // SensingSubscriber does on the io scheduler.
        Single<ConfigHolder> response = sensingSource.postSensorData(data);
        Single<ConfigHolder> subscribed = response.doOnSubscribe(disposable -> onUploadSubscribed(data, disposable));
        // Id 4 saves the config from the response through fetchRoute; the store step is deferred
        // so the snapshot's lists are read only after the post and the save succeeded.
        Completable uploaded = subscribed.flatMapCompletable(new SensingMapper(this, 4))
                .andThen(Completable.defer(() -> buildSyncPipeline(data)));
        // Id 5 sends any error from the post, the config save or the store step to handleError,
        // which records the failure before signalling it again.
        return uploaded.onErrorResumeNext(new SensingMapper(this, 5));
    }

    /**
     * Used by persistRecord to put a freshly generated id into the state before it is cached.
     */
    static UploadRecord uploadIdOf(final UUID sensingId, final UploadRecord state) {
        return state.newBuilder()
                .setUploadId(sensingId)
                .build();
    }

    /**
     * Returns a Completable that first marks the failure in the stored state and then fails with
     * the same error, so SensingSubscriber still sees the upload fail; if recording the failure
     * itself fails, that error is signalled instead of e.
     */
    CompletableSource handleError(final Throwable e) {
        countRecords().blockingGet();
        return buildStartFlow()
                .andThen(Completable.error(e));
    }

    /**
     * Load, rebuild and cache run in that order on each subscription, so the failure mark is
     * applied to the latest stored state.
     */
    private Completable buildStartFlow() {
        Single<UploadRecord> state = loadState();
        Single<UploadRecord> updated = state.map(new SensingMapper(this, 2));
        return updated.flatMapCompletable(new SensingMapper(this, 3));
    }

    /**
     * Same chain as buildStartFlow with stampRecord (id 0) in place of markUpdated; used after the
     * store step of an upload and by the window reset.
     */
    private Completable buildStopFlow() {
        Single<UploadRecord> state = loadState();
        Single<UploadRecord> stamped = state.map(new SensingMapper(this, 0));
        return stamped.flatMapCompletable(new SensingMapper(this, 1));
    }

    /**
     * Turns one entry of an activity log into an Observation carrying the log's timestamp, so a
     * log with three entries at 1000 gives three observations at 1000; toActivity and collectGroup
     * undo this by grouping on that timestamp.
     */
    private static Observation toSourceModel(final ActivityLog log, final ActivityLog.ActivityEntry activity) {
        return new Observation(log.getTimestamp(), activity.getType(), 0L, activity.getConfidence());
    }

    /**
     * Keeps only source and confidence; the timestamp comes back from the group key in
     * buildSourceRecord.
     */
    private static ActivityLog.ActivityEntry toActivity(final Observation observation) {
        return new ActivityLog.ActivityEntry(observation.getSource(), observation.getConfidence());
    }

    // reuses a pending upload id; otherwise a new one is created only when there is data to upload
    private Maybe<UUID> resolveUploadId(long windowStart) {
        // toCallable gives an empty Maybe when the stored upload id is null, which is what lets
        // switchIfEmpty fall through to the pending count.
        Maybe<UUID> existing = loadState().flatMapMaybe(SensingRepository::toCallable);
        Maybe<Integer> pending = Maybe.create(emitter -> emitPendingCount(windowStart, emitter));
        // Id 8 is not a case in SensingMapper, so it reaches persistRecord; while an id is stored,
        // the pending count is never queried.
        return existing.switchIfEmpty(pending.flatMap(new SensingMapper(this, 8)));
    }

    private static MaybeSource<UUID> toCallable(UploadRecord state) {
        Callable<UUID> uploadId = state::getUploadId;
        return Maybe.fromCallable(uploadId);
    }

    /**
     * Converts a walking event from a snapshot into the stored form that deleteActivityTransitions
     * takes; convertToStored is the reverse, used when a snapshot is built.
     */
    public static ActivityTransitionRecord toStoredRecord(TimedEvent event) {
        return new ActivityTransitionRecord(
          event.getTimestamp(),
          event.getType(),
          event.getEvent()
        );
    }

    /**
     * Reads the failure count from the stored state, or from UploadRecord.DEFAULT when none is
     * stored.
     */
    public final Single<Integer> countRecords() {
        Single<UploadRecord> state = loadState();
        return state.map(UploadRecord::getFailureCount);
    }

    public static TimedEvent convertToStored(final ActivityTransitionRecord record) {
        return new TimedEvent(
          record.getTimestamp(),
          record.getActivity(),
          record.getTransition()
        );
    }

    /**
     * Converts each stored ActivityTransitionRecord to a TimedEvent for the snapshot's
     * walkingEvents, keeping the order; an empty list gives an empty list.
     */
    private static List mapEach(final List list) {
        return (List) list.stream()
                .map(record -> convertToStored((ActivityTransitionRecord) record))
                .collect(
                  Collectors.toList()
                );
    }

    /**
     * Used by buildFullSync to turn each ActivityLog of a snapshot back into observations; a log
     * with no activities contributes none.
     */
    public static Stream sourceStream(final ActivityLog log) {
        return log.getActivities()
                .stream()
                .map(
                  activity -> toSourceModel(
                    log,
                    activity
                  )
                );
    }

    // removes the records of an uploaded snapshot in one transaction
    private Completable buildFullSync(final MonitorData data) {
        // Activities travel as ActivityLog groups in the snapshot but are stored as observations,
        // so they are flattened back first; walkingEvents below are likewise converted to the
        // stored type.
        final List activities = (List) data.getData(
          ActivityLog.class,
          "activities"
        ).stream()
                .flatMap(
                  log -> sourceStream(log)
                )
                .collect(
                  Collectors.toList()
                );
        // Each list is looked up under the same key buildSnapshot used to add it, so a renamed key
        // must change in both places.
        final List applicationEvents = data.getData(EventRecord.class, "applicationEvents");
        final List batteryLevels = data.getData(BatteryRecord.class, "batteryLevels");
        final List batteryStates = data.getData(BatteryStateRecord.class, "batteryStates");
        final List beacons = data.getData(BeaconRecord.class, "beacons");
        final List locations = data.getData(LocationRecord.class, "locations");
        final List sensingStates = data.getData(SensorStateRecord.class, "sensingStates");
        final List motions = data.getData(ActivityRecord.class, "motions");
        final List networkStates = data.getData(ConnectivityRecord.class, "networkStates");
        final List pedometers = data.getData(StepRecord.class, "pedometers");
        final List pressures = data.getData(PressureRecord.class, "pressures");
        final List regionEvents = data.getData(GeofenceRecord.class, "regionEvents");
        final List significantMotions = data.getData(TimestampedFlag.class, "significantMotions");
        final List steps = data.getData(StepSample.class, "steps");
        final List visits = data.getData(PlaceStay.class, "visits");
        final List walkingEvents = (List) data.getData(
          TimedEvent.class,
          "walkingEvents"
        ).stream()
                .map(
                  event -> toStoredRecord(event)
                )
                .collect(
                  Collectors.toList()
                );
        // The lists are computed now, but the store calls are only built inside the supplier, so
        // eventStore decides when they run.
        return eventStore.schedule((Supplier<CompletableSource>) () -> buildAggregate(applicationEvents, batteryLevels, batteryStates,
                beacons, locations, sensingStates, networkStates, activities, walkingEvents, motions,
                significantMotions, pedometers, pressures, regionEvents, steps, visits));
    }

    /**
     * All sixteen parameters are raw Lists, so the compiler won't catch two swapped arguments;
     * buildFullSync passes them in the declared order.
     */
    private CompletableSource buildAggregate(final List applicationEvents,
                                  final List batteryLevels,
                                  final List batteryStates,
                                  final List beacons,
                                  final List locations,
                                  final List sensingStates,
                                  final List networkStates,
                                  final List activities,
                                  final List walkingEvents,
                                  final List motions,
                                  final List significantMotions,
                                  final List pedometers,
                                  final List pressures,
                                  final List regionEvents,
                                  final List steps,
                                  final List visits) {
        // mergeArray subscribes to all sixteen store calls together, completes once every one has
        // completed and fails as soon as any one fails, disposing the rest.
        return Completable.mergeArray(
          activityRecords.insertAll(applicationEvents),
          batteryRecords.deleteSensingSnapshots(batteryLevels),
          batteryRecords.insertSensingEvents(batteryStates),
          beaconRecords.deleteAll(beacons),
          locationRecords.insertAll(locations),
          sensingStateRecords.insertAll(sensingStates),
          networkRecords.insertAll(networkStates),
          motionRecords.deleteObservations(activities),
          motionRecords.deleteActivityTransitions(walkingEvents),
          motionRecords.insertActivityRecords(motions),
          motionRecords.deleteTimestampedFlags(significantMotions),
          pedometerRecords.deleteAll(pedometers),
          pressureRecords.saveAll(pressures),
          regionRecords.deleteRecords(regionEvents),
          stepRecords.saveAll(steps),
          visitRecords.insertAll(visits)
        );
    }

    /**
     * Flowable.generate calls persistSnapshot once per requested item, so SensingSubscriber's
     * one-at-a-time requests decide how many snapshots are prepared.
     */
    private Flowable<MonitorData> streamSnapshots(long windowStart) {
        return Flowable.generate(emitter -> persistSnapshot(
          windowStart,
          emitter
        ));
    }

    // stores a fresh upload id and emits it
    MaybeSource persistRecord(Object ignored) {
        // Reached through id 8 once records are pending; the id is written to the state before it
        // is emitted, so a later resolveUploadId finds it there and reuses it instead of creating
        // another.
        UUID uploadId = UUID.randomUUID();
        Single<UploadRecord> state = loadState();
        Single<UploadRecord> withUploadId = state.map(record -> uploadIdOf(uploadId, record));
        return withUploadId.flatMapCompletable(new SensingMapper(this, 7))
                .andThen(
                  Maybe.just(
                    uploadId
                  )
                );
    }

    @Override
    public final Single<UploadRecord> loadState() {
        // No copy of the state is kept in memory; each chain in this class that needs it calls
        // loadState again.
        Single<UploadStateHolder> holder = stateCache.query(SensingRepository::defaultState);
        return holder.map(UploadStateHolder::getUploadState);
    }

    /**
     * Reached through id 6 from persistSnapshot; buildSnapshot runs when the Single is subscribed,
     * on the io scheduler chosen there.
     */
    Single<MonitorData> snapshotFor(final UUID sensingId) {
        return Single.create(emitter -> buildSnapshot(sensingId, emitter));
    }

    // groups the activity observations by their timestamp
    private static SingleSource<ActivityLog> collectGroup(GroupedObservable<Long, Observation> group) {
        // Groups are keyed by Observation::getTimestamp, so two observations at 1000 become one
        // ActivityLog at 1000 with two entries.
        Single<List<ActivityLog.ActivityEntry>> activities = group.map(SensingRepository::toActivity).toList();
        return activities.map(list -> buildSourceRecord(group, list));
    }

    /**
     * Reads every record store with blockingGet, one after another on the subscribing thread, then
     * emits one MonitorData; an exception from any read leaves this method and Single.create
     * reports it as the Single's error.
     */
    private void buildSnapshot(UUID sensingId, SingleEmitter emitter) {
        MonitorData.MonitorDataBuilder builder = new MonitorData.MonitorDataBuilder(sensingId);
        int[] activityCount = {0};
        Single<List<Observation>> observations = motionRecords.getAllObservations();
        Single<List<Observation>> counted = observations.doOnSuccess(list -> storeSize(activityCount, list));
        Observable<GroupedObservable<Long, Observation>> grouped = counted.flattenAsObservable(list -> list)
                .groupBy(Observation::getTimestamp);
        // concatMapSingle keeps the logs in the order their timestamps first appear in the
        // observation list.
        List activities = grouped.concatMapSingle(SensingRepository::collectGroup).toList().blockingGet();
        builder.addData("activities", activities);
        List applicationEvents = (List) activityRecords.getAllRecords().blockingGet();
        builder.addData("applicationEvents", applicationEvents);
        List batteryLevels = (List) batteryRecords.getCurrentSensing().blockingGet();
        builder.addData("batteryLevels", batteryLevels);
        List batteryStates = (List) batteryRecords.getAllSensingEvents().blockingGet();
        builder.addData("batteryStates", batteryStates);
        List beacons = (List) beaconRecords.getAll().blockingGet();
        builder.addData("beacons", beacons);
        List locations = (List) locationRecords.getAll().blockingGet();
        builder.addData("locations", locations);
        List sensingStates = (List) sensingStateRecords.getAll().blockingGet();
        builder.addData("sensingStates", sensingStates);
        List networkStates = (List) networkRecords.getAll().blockingGet();
        builder.addData("networkStates", networkStates);
        List significantMotions = (List) motionRecords.getTimestampedFlags().blockingGet();
        builder.addData("significantMotions", significantMotions);
        List motions = (List) motionRecords.getActivityRecords().blockingGet();
        builder.addData("motions", motions);
        List pedometers = (List) pedometerRecords.getAll().blockingGet();
        builder.addData("pedometers", pedometers);
        List pressures = (List) pressureRecords.getAll().blockingGet();
        builder.addData("pressures", pressures);
        List regionEvents = (List) regionRecords.getAllRecords().blockingGet();
        builder.addData("regionEvents", regionEvents);
        List steps = (List) stepRecords.getAll().blockingGet();
        builder.addData("steps", steps);
        List visits = (List) visitRecords.loadAll().blockingGet();
        builder.addData("visits", visits);
        Single<List<ActivityTransitionRecord>> storedWalkingEvents = motionRecords.getActivityTransitions();
        // Walking events are stored as ActivityTransitionRecord but carried as TimedEvent, the
        // type buildFullSync converts back.
        List walkingEvents = storedWalkingEvents.map(SensingRepository::mapEach).blockingGet();
        builder.addData("walkingEvents", walkingEvents);
        MonitorData snapshot = builder.build();
        emitter.onSuccess(snapshot);
    }

    // emits the next snapshot, or completes the stream when there is nothing left to upload
    private void persistSnapshot(long windowStart, Emitter<MonitorData> emitter) {
        // The subscription goes into disposables so disposing the sync also stops a snapshot still
        // being resolved or read.
        CompositeDisposable tasks = disposables;
        Maybe<UUID> uploadId = resolveUploadId(windowStart);
        // When no id is resolved, the generated stream is completed here and the Maybe then
        // completes empty, so the subscriber below does nothing further.
        Maybe<UUID> orComplete = uploadId.switchIfEmpty(Completable.fromAction(emitter::onComplete).<UUID>toMaybe());
        // Resolving and building run on the io scheduler, so onNext reaches the stream after
        // persistSnapshot has returned.
        tasks.add(
          orComplete.flatMapSingle(new SensingMapper(this, 6))
                  .subscribeOn(Schedulers.io())
                  .subscribe(
                    snapshot -> emitter.onNext((MonitorData) snapshot),
                    error -> emitter.onError((Throwable) error),
                    () -> { }
                  )
        );
    }

    // emits the number of records older than the given time, or completes when there are none
    private void emitPendingCount(long before, MaybeEmitter<Integer> emitter) {
        // Adds up the counts of all sixteen stores, each queried with the same arguments; one
        // pending record in any store is enough to create a new upload id.
        int count = activityRecords.countRecords(500, before).blockingGet();
        count += batteryRecords.countSensingSnapshotsSince(500, before).blockingGet();
        count += batteryRecords.countSensingEventsSince(500, before).blockingGet();
        count += beaconRecords.countInRange(500, before).blockingGet();
        count += locationRecords.countInRange(500, before).blockingGet();
        count += sensingStateRecords.countPage(500, before).blockingGet();
        count += networkRecords.countSince(500, before).blockingGet();
        count += motionRecords.countActivityTransitionsSince(500, before).blockingGet();
        count += motionRecords.countActivityRecordsSince(500, before).blockingGet();
        count += motionRecords.countTimestampedFlagsSince(500, before).blockingGet();
        count += motionRecords.countAllRecordsSince(500, before).blockingGet();
        count += pedometerRecords.countSince(500, before).blockingGet();
        count += pressureRecords.countRecent(500, before).blockingGet();
        count += regionRecords.countRecordsSince(500, before).blockingGet();
        count += stepRecords.countSince(500, before).blockingGet();
        count += visitRecords.countRange(500, before).blockingGet();
        // A total of 0 completes the Maybe empty, which makes resolveUploadId empty and ends the
        // snapshot stream.
        if (count > 0) {
            emitter.onSuccess(count);
        } else {
            emitter.onComplete();
        }
    }

    private void publishSnapshots(CompletableEmitter emitter) {
        // The same start time is used for the pending counts of every snapshot in this sync and
        // for the window check.
        final long windowStart = clock.toEpochMillis();
        Flowable<MonitorData> snapshots = streamSnapshots(windowStart);
        Single<Long> lastTimestamp = latestTimestamp();
        // Merged as a Completable, which passes the one-by-one requests on to the snapshot stream.
        Completable reset = lastTimestamp.flatMapCompletable(
                timestamp -> loadConfigAndEvaluate(windowStart, timestamp));
        // Both the stream and the window check run on io; the sync emitter completes only after
        // both have finished, and an error in either reaches SensingSubscriber.onError.
        snapshots.mergeWith(reset)
                .subscribeOn(
                  Schedulers.io()
                )
                .subscribe(
                  new SensingSubscriber(this, emitter)
                );
        // Disposing the sync clears disposables, which disposes the snapshot builds and uploads
        // started through it.
        emitter.setDisposable(Disposable.fromAction(this::disposeAll));
    }
    void disposeAll() {
        disposables.clear();
    }
    static void storeSize(int[] out, List list) {
        out[0] = list.size();
    }
    private static void doNothing() {
    }
    static void onUploadSubscribed(MonitorData data, Disposable disposable) {
    }
    /**
     * Accepts every error, so onErrorComplete in evaluateWindowFlow turns any failure of the reset
     * into completion.
     */
    private static boolean ignoreError(Throwable e) {
        return true;
    }
    /**
     * An empty entry list maps to ActivityLog.EMPTY instead of a log keyed by the timestamp;
     * groups from groupBy always hold at least one element, so collectGroup always gets a keyed
     * log.
     */
    static ActivityLog buildSourceRecord(final GroupedObservable<Long, Observation> window, final List entries) {
        return entries.isEmpty()
               ? ActivityLog.EMPTY
               : new ActivityLog(
          window.getKey(),
          entries
        );
    }
    /**
     * Reads the current config from routingRepository and runs the deferred window check with it.
     */
    private CompletableSource loadConfigAndEvaluate(final long now, final Long lastTimestamp) {
        return routingRepository.getCurrent()
                .flatMapCompletable(config -> sampleWindow(now, lastTimestamp, config));
    }
    // once more than the configured interval has passed since the stored timestamp, the data store
    // is reset and the state stamped; errors of this step are ignored
    private CompletableSource evaluateWindowFlow(final long earliest, final Long latest, final MonitoringConfig3 window) {
        // Example: start 10000, stored timestamp 4000 and a maximum interval of 5000 give 6000 >
        // 5000, so the store is cleared and the state stamped with the current time; a gap exactly
        // equal to the interval does not reset.
        if (earliest - latest > window.getMaxUploadInterval()) {
            // clear is deferred so the store is cleared only when this Completable is subscribed,
            // and buildStopFlow runs only after the clear succeeds.
            return Completable.defer(routingRepository::clear)
                    .andThen(buildStopFlow())
                    .andThen(Completable.fromAction(SensingRepository::doNothing))
                    .onErrorComplete(SensingRepository::ignoreError);
        }
        // Within the interval nothing happens and the stored state is left as it was.
        return Completable.complete();
    }
    /**
     * Reached through id 4 after each successful post; an error saving the config fails the upload
     * and goes to handleError like a failed post.
     */
    CompletableSource fetchRoute(final ConfigHolder response) {
        return routingRepository.save(
          response.getConfig()
        );
    }


    /**
     * Public access to defaultState: a Single holding UploadRecord.DEFAULT in a new holder.
     */
    public static SingleSource emptyStateFlow() {
        return defaultState();
    }

    /** SupplierDispatcher kind 0: the deferred window check. */
    public static CompletableSource buildSensingFlow(SensingRepository repository, long earliest, Long latest, MonitoringConfig3 window) {
        // Runs the check at once, without the defer that sampleWindow adds.
        return repository.evaluateWindowFlow(earliest, latest, window);
    }
}
