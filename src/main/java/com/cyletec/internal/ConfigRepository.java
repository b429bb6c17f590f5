/*
 * Keeps the sensing config in a ReactiveStore and republishes parts of it through two
 * BehaviorSubjects, one for the current monitoring state and one for the set of monitor tags.
 * Every query, queryMapped and queryMappedLazy call passes the same cache supplier. The numbered
 * helper objects (ConfigMapFunction, ConfigRunnable and others) receive stored values, and the
 * static bridges at the end expose the private steps to other classes. Remote updates arrive as
 * SensingConfig2 values whose timestamps, limits and sensors are merged in combineSources, and
 * updateConfig writes new limits through queryMapped. getTags and observeCurrent first complete a
 * step on the stored value and only then start emitting subject updates.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import retrofit2.Response;
import com.cyletec.data.api.model.sensing.RegionMonitoringLimits;
import com.cyletec.data.persistence.model.sensing.config.SensingConfig;

import java.util.Collections;
import java.util.Set;

public class ConfigRepository implements DataStore {
  /**
   * Supplier handed to every query, queryMapped and queryMappedLazy call on the store in this
   * class.
   */
  private final Supplier cache = new com.cyletec.context.repo.impl.DefaultValueSupplier(7);
  /**
   * Latest monitoring state. BehaviorSubject replays its most recent value to each new subscriber,
   * so observeCurrent's update stream starts with the last state pushed, if any.
   */
  private final BehaviorSubject stateSubject = BehaviorSubject.create();
  /**
   * Latest monitor tag set, fed by publishConfig, publishTags and clearTags and read by getTags.
   */
  private final BehaviorSubject tagSubject = BehaviorSubject.create();

  private final SensingApi remote;
  private final ReactiveStore<SensingConfig> store;
  private final LocationSource locationSource;
  private final GeofenceRepository profileSource;

  /**
   * defer builds the ContextCallSupplier call anew for each subscription, so nothing runs until
   * subscribe. doOnComplete and doOnError only add side effects, and an error still reaches the
   * subscriber.
   */
  private Completable buildFetch(SensingConfig2 config, String key) {
    return Completable.defer(new com.cyletec.context.repo.impl.ContextCallSupplier(this, config, key, 14))
        .doOnComplete(new com.cyletec.context.monitoring.intent.journey.JourneyActionRunner(29))
        .doOnError(new com.cyletec.context.monitoring.intent.journey.JourneyDispatcher(18));
  }

  // Stamps a config stored under another version code with the current one.
  static MaybeSource ensureStatus(SensingConfig config) {
    // A config stored with version code 7527 comes back as a new SensingConfig carrying 7528, with
    // its config and monitors kept and a null first argument.
    if (config.getConfigVersionCode() != 7528) {
      return Maybe.just(new SensingConfig(
              null, 7528, config.getConfig(), config.getMonitors()));
    }
    // On a matching version code, Maybe.empty() is returned instead of a rewritten config.
    return Maybe.empty();
  }

  /**
   * fromAction runs ConfigRunnable kind 0 once per subscription, not when this method is called.
   */
  private CompletableSource observeCachedFor(SensingConfig config) {
    return Completable.fromAction(new ConfigRunnable(this, config, 0));
  }

  /**
   * Same deferral as observeCachedFor, but with ConfigRunnable kind 1.
   */
  private CompletableSource observeConfig(SensingConfig config) {
    return Completable.fromAction(new ConfigRunnable(this, config, 1));
  }

  /**
   * The remote request is keyed by the stored config hash, whatever its value.
   */
  private SingleSource fetchRemote(SensingConfig config) {
    return this.remote.fetchStillSailing(config.getConfigHash());
  }

  /**
   * Pushes both parts of one stored config, so observeCurrent and getTags subscribers see values
   * from the same config.
   */
  private void publishConfig(SensingConfig config) {
    this.stateSubject.onNext(config.getConfig());
    this.tagSubject.onNext(config.getMonitors());
  }

  private void publishTags(SensingConfig config) {
    this.tagSubject.onNext(config.getMonitors());
  }

  /**
   * Emits an empty set rather than completing the subject, so getTags subscribers stay attached
   * and simply see no tags.
   */
  private void clearTags() {
    this.tagSubject.onNext(Collections.emptySet());
  }

  private static Single emptyState() {
    return Single.just(SensingConfig.DEFAULT);
  }

  private static void noop() {
  }

  private CompletableSource handleRequest(Response body) {
    return RetrofitCallAdapters.handleResponse(body, new app.navkey.ActionDispatcher(this, 19));
  }

  private CompletableSource fetchIfDifferent(String configHash, SensingConfig config) {
    // A null stored hash counts as different, so it always takes the remote path. Equal hashes
    // return Completable.complete() without any call.
    if (config.getConfigHash() == null || !config.getConfigHash().equals(configHash)) {
      // defer creates the remote call only on subscription. onErrorComplete turns errors that the
      // JourneyDispatcher predicate accepts into completion, and other errors still propagate.
      return Completable.defer(new com.cyletec.context.repo.impl.UnaryCallSupplier(this, 11))
          .onErrorComplete(new com.cyletec.context.monitoring.intent.journey.JourneyDispatcher(14));
    }
    return Completable.complete();
  }

  private static void logError(Throwable throwable) {
  }

  /**
   * Accepts every throwable.
   */
  private static boolean isRetryable(Throwable throwable) {
    return true;
  }

  /**
   * The throwable is not inspected, and any error resumes with store.sync().
   */
  private static CompletableSource fallbackState(ReactiveStore store, Throwable throwable) {
    return store.sync();
  }

  /**
   * Copies all 18 limits into MonitoringConfig3 positionally. Several neighbouring values likely
   * share a type, so swapping two arguments would compile and silently mix settings; the order
   * must follow the constructor's parameter order.
   */
  private static SingleSource buildUpdatedConfig(RegionMonitoringLimits maxPlaceRegions, String config, MonitorConfig version, SensingConfig cached) {
    MonitoringConfig3 state =
        new MonitoringConfig3(
            maxPlaceRegions.getMaxPlaceRegions(),
            maxPlaceRegions.getMaxConnectedRegions(),
            maxPlaceRegions.getMaxUploadInterval(),
            maxPlaceRegions.getMinUploadInterval(),
            maxPlaceRegions.getTryImmediateUpload(),
            maxPlaceRegions.getJourneyIntentLocationMonitor(),
            maxPlaceRegions.getGeohashLength(),
            maxPlaceRegions.getKnownBeacons(),
            maxPlaceRegions.getBeaconRangingInterval(),
            maxPlaceRegions.getForegroundBurstingEnabled(),
            maxPlaceRegions.getCheckedInBurstingEnabled(),
            maxPlaceRegions.getForegroundBurstingContinuationInterval(),
            maxPlaceRegions.getSingleShotBurstingContinuationInterval(),
            maxPlaceRegions.getMaximumCheckedInActiveInterval(),
            maxPlaceRegions.getAssistanceEnabled(),
            maxPlaceRegions.getUserPlaceMonitoringEnabled(),
            maxPlaceRegions.getSignificantMotionTriggerEnabled(),
            maxPlaceRegions.getHideForegroundNotificationWhilePassive());
    // The version code is kept from the cached config while the monitors come from the new
    // MonitorConfig, so this path never changes the stored version code.
    SensingConfig updated =
        new SensingConfig(
            config, cached.getConfigVersionCode(), state, version.getMonitors());
    return Single.just(updated);
  }

  private void publishState(MonitoringConfig3 state) {
    this.stateSubject.onNext(state);
  }

  private static boolean isRecoverable(Throwable throwable) {
    return true;
  }

  private CompletableSource observeMapped(MonitoringConfig3 state) {
    return Completable.fromAction(new app.runtime.RunnableDispatch(19, this, state));
  }

  /**
   * Merges three steps: the wait on the sensing region, the transit-node update and the config
   * update. A null ModifiedTimestamps replaces the first two with Completable.complete(), but the config update
   * still runs.
   */
  private CompletableSource combineSources(SensingConfig2 sensingConfig, String eventId) {
    ModifiedTimestamps sources = sensingConfig.getData();
    RegionMonitoringLimits config = sensingConfig.getConfig();
    MonitorConfig monitors = sensingConfig.getSensors();
    CompletableSource[] sources1 = new CompletableSource[3];
    // Each of the first two steps takes one timestamp from ModifiedTimestamps and hands it to its
    // own source.
    sources1[0] = sources != null ? this.locationSource.waitFor(sources.getSensingRegionModified()) : Completable.complete();
    sources1[1] = sources != null ? this.profileSource.deleteById(sources.getTransitNodesModified()) : Completable.complete();
    sources1[2] = updateConfig(eventId, config, monitors);
    // mergeArray subscribes to all three steps at once and completes only when every one has
    // completed. The first error ends the merge and disposes the others.
    Completable merged = Completable.mergeArray(sources1);
    Single<SensingConfig> stored = this.store.query(this.cache);
    ConfigMapFunction mapper = new ConfigMapFunction(this, 4);
    // The stored config is read only after the merge completes, so the kind-4 mapping sees what
    // updateConfig wrote.
    return merged.andThen(stored.flatMapCompletable(mapper));
  }

  @Override
  public final Completable save(String configHash) {
    // Reads the stored config and hands it, together with configHash, to DelegatingCallbacks kind
    // 25.
    return this.store
        .query(this.cache)
        .flatMapCompletable(new DelegatingCallbacks(25, this, configHash));
  }

  @Override
  public final Completable flush() {
    // Two stages: kind 0 turns the stored config into a Single, then kind 1 turns that result into
    // a Completable.
    var stored = this.store.query(this.cache).flatMap(new ConfigMapFunction(this, 0));
    ConfigMapFunction mapper = new ConfigMapFunction(this, 1);
    return stored.flatMapCompletable(mapper);
  }

  @Override
  public final Flowable<Set<String>> getTags() {
    Single<SensingConfig> stored = this.store.query(this.cache);
    ConfigMapFunction mapper = new ConfigMapFunction(this, 2);
    var mapped = stored.flatMapCompletable(mapper);
    // distinctUntilChanged drops a tag set equal to the previous one, LATEST keeps only the newest
    // set while the consumer lags, and hide stops callers from casting back to the subject.
    Flowable updates = this.tagSubject.distinctUntilChanged().hide().toFlowable(BackpressureStrategy.LATEST);
    return mapped.andThen(updates);
  }

  @Override
  public final Single<MonitoringConfig3> getCurrent() {
    Single<SensingConfig> stored = this.store.query(this.cache);
    // Reads the store on each subscription, unlike observeCurrent's subject, which replays pushed
    // values.
    return stored.map(new SwitchedFunction(13));
  }

  @Override
  public final Flowable<MonitoringConfig3> observeCurrent() {
    Single<MonitoringConfig3> current = this.getCurrent();
    ConfigMapFunction mapper = new ConfigMapFunction(this, 3);
    var mapped = current.flatMapCompletable(mapper);
    // Unlike getTags there is no distinctUntilChanged, so equal states pushed twice are emitted
    // twice.
    Flowable updates = this.stateSubject.hide().toFlowable(BackpressureStrategy.LATEST);
    return mapped.andThen(updates);
  }

  @Override
  public final Single<Integer> getCount() {
    // Constant 200, and the store is not consulted.
    return Single.just(200);
  }

  public final Completable updateConfig(String config, RegionMonitoringLimits map, MonitorConfig state) {
    // A null limits or monitor value skips validation and writing, and only syncs the store.
    if (map == null || state == null) {
      return this.store.sync();
    }
    // validate runs when updateConfig is called, not on subscribe, so anything it throws leaves
    // this method directly instead of reaching subscribers as an error.
    map.validate();
    return this.store
        .queryMapped(this.cache, new transform.ConfigUpdateFunction(map, config, state, 10));
  }

  @Override
  public final Completable clear() {
    // ActionRunnable kind 16 runs first, and the sync starts only after it completes. Sync errors
    // that the JourneyDispatcher predicate accepts end as completion.
    return Completable.fromAction(new com.cyletec.data.persistence.file.impl.ActionRunnable(this, 16))
        .andThen(this.store.sync().onErrorComplete(new com.cyletec.context.monitoring.intent.journey.JourneyDispatcher(15)));
  }

  public ConfigRepository(
      SensingApi api, ReactiveStore<SensingConfig> store, LocationSource locationSource, GeofenceRepository profileSource) {
    this.remote = api;
    this.store = store;
    this.locationSource = locationSource;
    this.profileSource = profileSource;
    // The lazy update is subscribed inside the constructor, so building the repository already
    // starts a store operation. Its errors resume through DispatchFunction kind 26.
    Completable update = store.queryMappedLazy(this.cache, new SwitchedFunction(14));
    app.runtime.DispatchFunction fallback = new app.runtime.DispatchFunction(store, 26);
    update.onErrorResumeNext(fallback).subscribe();
  }

  // Static bridges to the private members above.

  public static MaybeSource ensureStatusFor(SensingConfig config) {
    return ensureStatus(config);
  }

  public static CompletableSource observeCachedStatic(ConfigRepository repository, SensingConfig config) {
    return repository.observeCachedFor(config);
  }

  public static SingleSource fetchRemoteFor(ConfigRepository repository, SensingConfig config) {
    return repository.fetchRemote(config);
  }

  public static boolean isRetryableFor(Throwable throwable) {
    return isRetryable(throwable);
  }

  public static CompletableSource observeMappedFor(ConfigRepository repository, MonitoringConfig3 state) {
    return repository.observeMapped(state);
  }

  public static void noopStatic() {
    noop();
  }

  public static CompletableSource handleRequestFor(ConfigRepository repository, Response body) {
    return repository.handleRequest(body);
  }

  public static CompletableSource fetchIfDifferentFor(ConfigRepository repository, String configHash, SensingConfig config) {
    return repository.fetchIfDifferent(configHash, config);
  }

  public static CompletableSource observeConfigFor(ConfigRepository repository, SensingConfig config) {
    return repository.observeConfig(config);
  }

  public static void logErrorFor(Throwable throwable) {
    logError(throwable);
  }

  public static boolean isRecoverableFor(Throwable throwable) {
    return isRecoverable(throwable);
  }

  public static Single emptyStateStatic() {
    return emptyState();
  }

  public static CompletableSource combineSourcesFor(ConfigRepository repository, SensingConfig2 sensingConfig, String eventId) {
    return repository.combineSources(sensingConfig, eventId);
  }

  public static CompletableSource fallbackStateFor(ReactiveStore store, Throwable throwable) {
    return fallbackState(store, throwable);
  }

  public static void publishTagsFor(ConfigRepository repository, SensingConfig config) {
    repository.publishTags(config);
  }

  public static void publishConfigFor(ConfigRepository repository, SensingConfig config) {
    repository.publishConfig(config);
  }

  public static void publishStateFor(ConfigRepository repository, MonitoringConfig3 state) {
    repository.publishState(state);
  }

  public static SingleSource buildUpdatedConfigFor(RegionMonitoringLimits maxPlaceRegions, String config, MonitorConfig version, SensingConfig cached) {
    return buildUpdatedConfig(maxPlaceRegions, config, version, cached);
  }

  public static Completable buildFetchFor(ConfigRepository repository, SensingConfig2 config, String key) {
    return repository.buildFetch(config, key);
  }

  public static void clearTagsFor(ConfigRepository repository) {
    repository.clearTags();
  }
}
