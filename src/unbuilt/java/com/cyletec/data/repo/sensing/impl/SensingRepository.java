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

import ag.v_2;

import cg.o0_2;
import cg.t0_2;
import cg.u1_2;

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
import com.cyletec.internal.ApplicationEventDao;
import com.cyletec.internal.UploadStateHolder;
import com.cyletec.internal.UploadRecord;
import com.cyletec.internal.SensingDao;
import com.cyletec.internal.ReactiveStore;
import com.cyletec.internal.SensingEventDao;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.SampleDao;
import com.cyletec.internal.DataStore;
import com.cyletec.internal.ActivityRepository;
import com.cyletec.internal.Observation;
import com.cyletec.internal.ActivityTransition2;
import com.cyletec.internal.SensingDao3;
import com.cyletec.internal.SensingRecordRepository;
import com.cyletec.internal.ConfigHolder;
import com.cyletec.internal.QrItemRepository;
import com.cyletec.internal.TimedEvent;
import com.cyletec.internal.StepSample;
import com.cyletec.internal.ActionScheduler;
import com.cyletec.internal.SensingDao4;
import com.cyletec.internal.TimestampedFlag;
import com.cyletec.internal.ActivityDao;
import com.cyletec.internal.LocationDao;
import com.cyletec.internal.SensingRecordDao;
import com.cyletec.internal.SensingApi;
import com.cyletec.internal.MonitoringConfig3;

import dg.g_2;
import dg.i_2;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import java.util.stream.Stream;


import zf.f0_2;

// Uploads the recorded sensing data in snapshots and keeps the upload state in the state store.
public class SensingRepository implements SyncSource {
    /**
     * The upload api; each upload response carries a config that is saved before the sent records
     * are deleted.
     */
    private final SensingApi sensingSource;
    /**
     * Holds the single upload state; loadState falls back to UploadRecord.EMPTY when nothing is
     * stored yet.
     */
    private final ReactiveStore<UploadStateHolder> stateCache;
    private final DataStore routingRepository;
    final CompositeDisposable disposables = new CompositeDisposable();
    private final ActionScheduler eventStore;
    private final ApplicationEventDao activityRecords;
    private final SensingDao4 batteryRecords;
    private final LocationDao beaconRecords;
    private final ActivityDao locationRecords;
    private final SensingEventDao sensingStateRecords;
    private final SensingDao3 networkRecords;
    private final SampleDao pedometerRecords;
    private final SensingRecordDao pressureRecords;
    private final SensingRecordRepository regionRecords;
    private final QrItemRepository stepRecords;
    private final ActivityRepository motionRecords;
    private final SensingDao visitRecords;
    private final InstantSupplier clock;

    public SensingRepository(final SensingApi sensingSource,
                             final ReactiveStore<UploadStateHolder> stateCache,
                             final DataStore routingRepository,
                             final AppComponent components,
                             final InstantSupplier clock) {
        this.sensingSource = sensingSource;
        this.stateCache = stateCache;
        this.routingRepository = routingRepository;
        eventStore = components.actionScheduler();
        activityRecords = components.applicationEventDao();
        batteryRecords = components.batteryDao();
        beaconRecords = components.beaconDao();
        locationRecords = components.locationDao();
        sensingStateRecords = components.sensingStateDao();
        networkRecords = components.networkStateDao();
        pedometerRecords = components.pedometerDao();
        pressureRecords = components.pressureDao();
        regionRecords = components.regionEventDao();
        stepRecords = components.stepDao();
        motionRecords = components.motionDao();
        visitRecords = components.visitDao();
        this.clock = clock;
    }

    @Override
    public final Completable sync() {
        // Each subscriber starts its own run, so windowStart is read fresh at every subscription.
        CompletableOnSubscribe onSubscribe = emitter -> publishSnapshots(emitter);
        return Completable.fromCallable(onSubscribe);
    }

    public final Single<Long> latestTimestamp() {
        Single<UploadRecord> state = loadState();
        return new i_2(state, record -> ((UploadRecord) record).getTimestamp(), 1);
    }

    // deferred, so the check runs only on subscription
    private CompletableSource sampleWindow(final long earliest, final Long latest, final MonitoringConfig3 window) {
        return Completable.defer(() -> evaluateWindowFlow(earliest, latest, window));
    }

    /**
     * Used on the error path through SensingMapper id 2. It stamps the current time together with
     * the failed mark.
     */
    UploadRecord markUpdated(UploadRecord state) {
        return state.toBuilder()
                .markFailed()
                .timestamp(clock.now())
                .build();
    }

    /**
     * Used after a successful upload through SensingMapper id 0, so the stored timestamp becomes
     * the time of the last completed upload.
     */
    UploadRecord stampRecord(UploadRecord state) {
        return state.toBuilder()
                .markSucceeded()
                .timestamp(clock.now())
                .build();
    }

    /**
     * Every change to the upload state is written back through here (SensingMapper ids 1, 3 and
     * 7).
     */
    Completable cacheRecord(UploadRecord state) {
        return stateCache.put(Single.just(new UploadStateHolder(state)));
    }

    private static SingleSource defaultState() {
        return Single.just(new UploadStateHolder(UploadRecord.EMPTY));
    }

    // after a successful upload the uploaded records are removed and the state is stamped
    private CompletableSource buildSyncPipeline(final MonitorData data) {
        return buildFullSync(data)
                .f(buildStopFlow());
    }

    // sends one snapshot; on failure the state is marked and the error passed on
    Completable uploadSnapshot(final MonitorData data) {
        // Order matters: the response config is saved first (id 4), then the records are deleted
        // and the state stamped. A failure anywhere goes to handleError (id 5).
        Single<ConfigHolder> response = sensingSource.upload(data);
        g_2 subscribed = new g_2(response, disposable -> onUploadSubscribed(data, (Disposable) disposable), 0);
        Completable uploaded = new yf.b_2(5, subscribed, new SensingMapper(this, 4))
                .f(Completable.defer(() -> buildSyncPipeline(data)));
        return new yf.b_2(3, uploaded, new SensingMapper(this, 5));
    }

    private static UploadRecord uploadIdOf(final UUID sensingId, final UploadRecord state) {
        return state.toBuilder()
                .uploadId(sensingId)
                .build();
    }

    CompletableSource handleError(final Throwable e) {
        countRecords().d();
        // The state is marked before the original error is passed on, so the caller still sees the
        // upload as failed.
        return buildStartFlow()
                .f(Completable.m(e));
    }

    private Completable buildStartFlow() {
        Single<UploadRecord> state = loadState();
        i_2 updated = new i_2(state, new SensingMapper(this, 2), 1);
        return new yf.b_2(5, updated, new SensingMapper(this, 3));
    }

    private Completable buildStopFlow() {
        Single<UploadRecord> state = loadState();
        i_2 stamped = new i_2(state, new SensingMapper(this, 0), 1);
        return new yf.b_2(5, stamped, new SensingMapper(this, 1));
    }

    private static Observation toSourceModel(final ActivityLog log, final ActivityLog.Activity2 activity) {
        return new Observation(log.getTimestamp(), activity.getType(), 0L, activity.getConfidence());
    }

    private static ActivityLog.Activity2 toActivity(final Observation observation) {
        return new ActivityLog.Activity2(observation.getConfidence(), observation.getType());
    }

    // reuses a pending upload id; otherwise a new one is created only when there is data to upload
    private Maybe<UUID> resolveUploadId(long windowStart) {
        // A stored upload id is reused, so a retried run resends under the same id. Only when none
        // is stored are the pending records counted.
        Maybe existing = loadState().j(SensingRepository::toCallable);
        ag.e_2 pending = Maybe.create(emitter -> emitPendingCount(windowStart, (MaybeEmitter) emitter));
        // A count means there is data; SensingMapper id 8 is not listed and falls through to
        // persistRecord, which creates the new id. No count means no id, and the snapshot stream
        // ends.
        return existing.o(new v_2(pending, new SensingMapper(this, 8), 0));
    }

    private static MaybeSource toCallable(UploadRecord state) {
        Callable<UUID> uploadId = state::getUploadId;
        return Maybe.fromCallable(uploadId);
    }

    private static ActivityTransition2 toStoredRecord(TimedEvent event) {
        // The argument order differs from TimedEvent: start, type, end here against type, start,
        // end there. Swapping them mixes up the fields.
        return new ActivityTransition2(
          event.getStartTime(),
          event.getType(),
          event.getEndTime()
        );
    }

    public final Single<Integer> countRecords() {
        Single<UploadRecord> state = loadState();
        return new i_2(state, record -> ((UploadRecord) record).getFailureCount(), 1);
    }

    private static TimedEvent convertToStored(final ActivityTransition2 record) {
        return new TimedEvent(
          record.getType(),
          record.getStartTime(),
          record.getEndTime()
        );
    }

    private static List mapEach(final List list) {
        // Turns the stored walking events into the form put into the snapshot; toStoredRecord
        // reverses it before deletion.
        return (List) list.stream()
                .map(record -> convertToStored((ActivityTransition2) record))
                .collect(
                  Collectors.toList()
                );
    }

    private static Stream sourceStream(final ActivityLog log) {
        // Flattens one log into one observation per activity, each with the log's timestamp. This
        // is the reverse of the grouping in buildSnapshot, so the deleted rows line up with the
        // uploaded ones.
        return log.getActivities()
                .stream()
                .map(
                  activity -> toSourceModel(
                    log,
                    (ActivityLog.Activity2) activity
                  )
                );
    }

    // removes the records of an uploaded snapshot in one transaction
    private Completable buildFullSync(final MonitorData data) {
        // The list keys must match those written in buildSnapshot; a key that differs leaves those
        // records undeleted after upload.
        final List activities = (List) data.getList(
          ActivityLog.class,
          "activities"
        ).stream()
                .flatMap(
                  log -> sourceStream((ActivityLog) log)
                )
                .collect(
                  Collectors.toList()
                );
        final List applicationEvents = data.getList(EventRecord.class, "applicationEvents");
        final List batteryLevels = data.getList(BatteryRecord.class, "batteryLevels");
        final List batteryStates = data.getList(BatteryStateRecord.class, "batteryStates");
        final List beacons = data.getList(BeaconRecord.class, "beacons");
        final List locations = data.getList(LocationRecord.class, "locations");
        final List sensingStates = data.getList(SensorStateRecord.class, "sensingStates");
        final List motions = data.getList(ActivityRecord.class, "motions");
        final List networkStates = data.getList(ConnectivityRecord.class, "networkStates");
        final List pedometers = data.getList(StepRecord.class, "pedometers");
        final List pressures = data.getList(PressureRecord.class, "pressures");
        final List regionEvents = data.getList(GeofenceRecord.class, "regionEvents");
        final List significantMotions = data.getList(TimestampedFlag.class, "significantMotions");
        final List steps = data.getList(StepSample.class, "steps");
        final List visits = data.getList(PlaceStay.class, "visits");
        final List walkingEvents = (List) data.getList(
          TimedEvent.class,
          "walkingEvents"
        ).stream()
                .map(
                  event -> toStoredRecord((TimedEvent) event)
                )
                .collect(
                  Collectors.toList()
                );
        return eventStore.runInTransaction(() -> buildAggregate(applicationEvents, batteryLevels, batteryStates,
                beacons, locations, sensingStates, networkStates, activities, walkingEvents, motions,
                significantMotions, pedometers, pressures, regionEvents, steps, visits));
    }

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
        // All sixteen removals run together in the transaction opened by buildFullSync.
        return Completable.o(
          activityRecords.removeAll(applicationEvents),
          batteryRecords.removeBatteryLevels(batteryLevels),
          batteryRecords.removeBatteryStates(batteryStates),
          beaconRecords.removeAll(beacons),
          locationRecords.removeAll(locations),
          sensingStateRecords.removeAll(sensingStates),
          networkRecords.removeAll(networkStates),
          motionRecords.removeActivities(activities),
          motionRecords.removeWalkingEvents(walkingEvents),
          motionRecords.removeMotions(motions),
          motionRecords.removeSignificantMotions(significantMotions),
          pedometerRecords.removeAll(pedometers),
          pressureRecords.removeAll(pressures),
          regionRecords.removeAll(regionEvents),
          stepRecords.removeAll(steps),
          visitRecords.removeAll(visits)
        );
    }

    private Flowable<MonitorData> streamSnapshots(long windowStart) {
        return Flowable.t(emitter -> persistSnapshot(
          windowStart,
          (Emitter) emitter
        ));
    }

    // stores a fresh upload id and emits it
    MaybeSource persistRecord(Object ignored) {
        // A new id for each new batch; it is stored before it is emitted, so a failed upload keeps
        // it for the retry.
        UUID uploadId = UUID.randomUUID();
        Single<UploadRecord> state = loadState();
        i_2 withUploadId = new i_2(state, record -> uploadIdOf(uploadId, (UploadRecord) record), 1);
        return new yf.b_2(5, withUploadId, new SensingMapper(this, 7))
                .d(
                  Maybe.just(
                    uploadId
                  )
                );
    }

    @Override
    public final Single<UploadRecord> loadState() {
        // defaultState supplies the holder when the store is empty.
        Single<UploadStateHolder> holder = stateCache.get(SensingRepository::defaultState);
        return new i_2(holder, stored -> ((UploadStateHolder) stored).getRecord(), 1);
    }

    Single<MonitorData> snapshotFor(final UUID sensingId) {
        return Single.fromCallable(emitter -> buildSnapshot(sensingId, (SingleEmitter) emitter));
    }

    // groups the activity observations by their timestamp
    private static SingleSource collectGroup(jg.b_2 group) {
        // All observations with the same timestamp become one ActivityLog. For example, three
        // observations at time 100 give one log with three activities.
        u1_2 activities = new t0_2(group, observation -> toActivity((Observation) observation), 0).B();
        return new i_2(activities, list -> buildSourceRecord(group, (List) list), 1);
    }

    private void buildSnapshot(UUID sensingId, SingleEmitter emitter) {
        MonitorData.Builder builder = new MonitorData.Builder(sensingId);
        // An array so the lambda can write the list size.
        int[] activityCount = {0};
        Single<List<Observation>> observations = motionRecords.getActivities();
        g_2 counted = new g_2(observations, list -> storeSize(activityCount, (List) list), 1);
        o0_2 grouped = new wf.d_2(3, counted, list -> (List) list)
                .s(observation -> ((Observation) observation).getTimestamp());
        List activities = (List) new cg.e0(grouped, group -> collectGroup((jg.b_2) group), false, 2).B().d();
        builder.put("activities", activities);
        List applicationEvents = (List) activityRecords.getAll().d();
        builder.put("applicationEvents", applicationEvents);
        List batteryLevels = (List) batteryRecords.getBatteryLevels().d();
        builder.put("batteryLevels", batteryLevels);
        List batteryStates = (List) batteryRecords.getBatteryStates().d();
        builder.put("batteryStates", batteryStates);
        List beacons = (List) beaconRecords.getAll().d();
        builder.put("beacons", beacons);
        List locations = (List) locationRecords.getAll().d();
        builder.put("locations", locations);
        List sensingStates = (List) sensingStateRecords.getAll().d();
        builder.put("sensingStates", sensingStates);
        List networkStates = (List) networkRecords.getAll().d();
        builder.put("networkStates", networkStates);
        List significantMotions = (List) motionRecords.getSignificantMotions().d();
        builder.put("significantMotions", significantMotions);
        List motions = (List) motionRecords.getMotions().d();
        builder.put("motions", motions);
        List pedometers = (List) pedometerRecords.getAll().d();
        builder.put("pedometers", pedometers);
        List pressures = (List) pressureRecords.getAll().d();
        builder.put("pressures", pressures);
        List regionEvents = (List) regionRecords.getAll().d();
        builder.put("regionEvents", regionEvents);
        List steps = (List) stepRecords.getAll().d();
        builder.put("steps", steps);
        List visits = (List) visitRecords.getAll().d();
        builder.put("visits", visits);
        Single<List<ActivityTransition2>> storedWalkingEvents = motionRecords.getWalkingEvents();
        List walkingEvents = (List) new i_2(storedWalkingEvents, list -> mapEach((List) list), 1).d();
        builder.put("walkingEvents", walkingEvents);
        MonitorData snapshot = builder.build();
        // One snapshot holds every table. Each key used here must be read back under the same key
        // in buildFullSync.
        emitter.e(snapshot);
    }

    // emits the next snapshot, or completes the stream when there is nothing left to upload
    private void persistSnapshot(long windowStart, Emitter emitter) {
        CompositeDisposable tasks = disposables;
        Maybe<UUID> uploadId = resolveUploadId(windowStart);
        // No upload id completes the snapshot stream instead of emitting.
        ag.j_2 orComplete = uploadId.o(Completable.fromAction(emitter::b).z());
        tasks.a(
          new ag.h_2(3, orComplete, new SensingMapper(this, 6))
                  .n(Schedulers.io())
                  .k(
                    emitter::e,
                    emitter::c,
                    () -> { }
                  )
        );
    }

    // emits the number of records older than the given time, or completes when there are none
    private void emitPendingCount(long before, MaybeEmitter emitter) {
        // Each table is counted with the same arguments; only records before the window start are
        // counted. For example, 3 locations and nothing else emits 3.
        int count = (Integer) activityRecords.countBefore(500, before).d();
        count += (Integer) batteryRecords.countBatteryLevelsBefore(500, before).d();
        count += (Integer) batteryRecords.countBatteryStatesBefore(500, before).d();
        count += (Integer) beaconRecords.countBefore(500, before).d();
        count += (Integer) locationRecords.countBefore(500, before).d();
        count += (Integer) sensingStateRecords.countBefore(500, before).d();
        count += (Integer) networkRecords.countBefore(500, before).d();
        count += (Integer) motionRecords.countWalkingEventsBefore(500, before).d();
        count += (Integer) motionRecords.countMotionsBefore(500, before).d();
        count += (Integer) motionRecords.countSignificantMotionsBefore(500, before).d();
        count += (Integer) motionRecords.countActivitiesBefore(500, before).d();
        count += (Integer) pedometerRecords.countBefore(500, before).d();
        count += (Integer) pressureRecords.countBefore(500, before).d();
        count += (Integer) regionRecords.countBefore(500, before).d();
        count += (Integer) stepRecords.countBefore(500, before).d();
        count += (Integer) visitRecords.countBefore(500, before).d();
        // Zero completes without a value, so no upload id is created for an empty store.
        if (count > 0) {
            emitter.e(count);
        } else {
            emitter.b();
        }
    }

    private void publishSnapshots(CompletableEmitter emitter) {
        // Read once, so the pending count and the reset check use the same instant.
        final long windowStart = clock.now();
        Flowable<MonitorData> snapshots = streamSnapshots(windowStart);
        Single<Long> lastTimestamp = latestTimestamp();
        Flowable reset = new yf.b_2(5, lastTimestamp,
                timestamp -> loadConfigAndEvaluate(windowStart, (Long) timestamp)).y();
        new f0_2(snapshots, reset, 2)
                .B(
                  Schedulers.io()
                )
                .z(
                  new SensingSubscriber(this, emitter)
                );
        // Disposing the sync also disposes every upload and snapshot task collected in
        // disposables.
        emitter.f(Disposable.fromAction(this::disposeAll));
    }
    private void disposeAll() {
        disposables.e();
    }
    private static void storeSize(int[] out, List list) {
        out[0] = list.size();
    }
    private static void doNothing() {
    }
    private static void onUploadSubscribed(MonitorData data, Disposable disposable) {
    }
    private static boolean ignoreError(Throwable e) {
        return true;
    }
    private static ActivityLog buildSourceRecord(final jg.b_2 window, final List entries) {
        // An empty group gives ActivityLog.EMPTY rather than a log without activities.
        return entries.isEmpty()
               ? ActivityLog.EMPTY
               : new ActivityLog(
          (long) (Long) window.a,
          entries
        );
    }
    private CompletableSource loadConfigAndEvaluate(final long now, final Long lastTimestamp) {
        return routingRepository.loadConfig()
                .i(config -> sampleWindow(now, lastTimestamp, (MonitoringConfig3) config));
    }
    // once more than the configured interval has passed since the stored timestamp, the data store
    // is reset and the state stamped; errors of this step are ignored
    private CompletableSource evaluateWindowFlow(final long earliest, final Long latest, final MonitoringConfig3 window) {
        // The check is strict. For example, with a reset interval of 1000, a latest of 5000 and an
        // earliest of 6000, the difference is exactly 1000 and nothing resets; at 6001 it resets.
        // latest is unboxed, so it must not be null.
        if (earliest - latest > window.getResetInterval()) {
            return Completable.defer(routingRepository::reset)
                    .f(buildStopFlow())
                    .f(Completable.fromAction(SensingRepository::doNothing))
                    .r(SensingRepository::ignoreError);
        }
        // Nothing to reset; the step completes at once.
        return Completable.complete();
    }
    CompletableSource fetchRoute(final ConfigHolder response) {
        // Stores the config from the upload response. uploadSnapshot runs this before the sent
        // records are deleted.
        return routingRepository.saveConfig(
          response.getConfig()
        );
    }

}
