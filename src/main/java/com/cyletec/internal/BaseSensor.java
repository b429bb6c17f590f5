/*
 * start, stop and cancel each read the current state once and pass it to a ProviderMapper kind,
 * while loadSensed and loadOnDemand pass it to a SensorStateFunction. The private helpers store a
 * SensorStateRecord through the DAO first and push the new state only after that. The static
 * forwarders let the mapper and action classes call back into this instance. A second subject
 * carries pull timestamps, which observers see with repeats removed.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.cyletec.data.persistence.model.sensing.SensorStateRecord;

/**
 * Base for sensors whose enabled, disabled or error state is stored and mirrored in a subject.
 */
public abstract class BaseSensor implements SyncJob {

    /**
     * Runtime class name, so each subclass reports its own simple name rather than BaseSensor.
     */
    protected final String simpleName;
    protected final String sensorName;
    protected final InstantSupplier timeSource;
    private final SensingEventDao store;
    /**
     * Seeded with DISABLED, so firstOrError reads get a value even before any transition.
     */
    private final BehaviorSubject stateSubject;
    /**
     * Pull timestamps in epoch millis; it has no initial value, so observeDuration emits nothing
     * until the first emitTimestamp.
     */
    private final BehaviorSubject pullSubject;
    /**
     * When true, stateCompletable yields TRUE for ENABLED; when false it always completes empty.
     */
    private final boolean emitsEnabledOnly;

    public BaseSensor(String sensorName,
                      SensingEventDao store,
                      InstantSupplier timeSource) {
        this(sensorName, store, timeSource, false);
    }

    public BaseSensor(String sensorName, SensingEventDao store, InstantSupplier timeSource, boolean emitsEnabledOnly) {
        this.simpleName = this.getClass().getSimpleName();
        this.stateSubject = BehaviorSubject.createDefault(ServiceState.DISABLED);
        this.pullSubject = BehaviorSubject.create();

        this.sensorName = sensorName;
        this.timeSource = timeSource;
        this.store = store;
        this.emitsEnabledOnly = emitsEnabledOnly;
    }

    /**
     * Static forwarders: each passes its arguments to the matching instance method, mostly private
     * ones, reordering them where the signatures differ.
     */
    public static CompletableSource pullFallbackOf(BaseSensor sensor, Object ignored) {
        return sensor.pullFallback(ignored);
    }

    public static CompletableSource setStateWithTagDirectOf(ServiceState state, BaseSensor sensor, String reason) {
        return sensor.setStateWithTagDirect(reason, state);
    }

    public static void emitErrorOf(BaseSensor sensor) {
        sensor.emitError();
    }

    public static CompletableSource setStateNamedDirectOf(ServiceState state, BaseSensor sensor, String reason) {
        return sensor.setStateNamedDirect(state, reason);
    }

    public static CompletableSource setStateWithNameDirectOf(ServiceState state, BaseSensor sensor, String reason) {
        return sensor.setStateWithNameDirect(state, reason);
    }

    public static boolean isRecoverableOf(BaseSensor sensor, Throwable throwable) {
        return sensor.isRecoverable(throwable);
    }

    public static CompletableSource disableWithOf(BaseSensor sensor, ServiceState state) {
        return sensor.disableWith(state);
    }

    public static CompletableSource setStateDirectOf(BaseSensor sensor, ServiceState state) {
        return sensor.setStateDirect(state);
    }

    public static CompletableSource stateFromFlagOf(BaseSensor sensor, Boolean enabled) {
        return sensor.stateFromFlag(enabled);
    }

    public static CompletableSource errorFallbackOf(BaseSensor sensor, Throwable throwable) {
        return sensor.errorFallback(throwable);
    }

    public static CompletableSource setStateWithTagOf(ServiceState state, BaseSensor sensor, String reason) {
        return sensor.setStateWithTag(reason, state);
    }

    public static void emitTimestampOf(BaseSensor sensor) {
        sensor.emitTimestamp();
    }

    public static void emitStateOf(BaseSensor sensor, ServiceState state) {
        sensor.emitState(state);
    }

    public static MaybeSource stateCompletableOf(BaseSensor sensor, ServiceState state) {
        return sensor.stateCompletable(state);
    }

    public static void emitToSubscriberOf(BaseSensor sensor, ServiceState state, MaybeEmitter emitter) {
        sensor.emitToSubscriber(state, emitter);
    }

    public static CompletableSource stateWhenDisabledOf(BaseSensor sensor, ServiceState state) {
        return sensor.stateWhenDisabled(state);
    }

    public static void emitEnabledOf(BaseSensor sensor) {
        sensor.emitEnabled();
    }

    public abstract void startCollecting();

    public abstract void stopCollecting();

    /**
     * Passes the current state and the service name to SensorStateFunction kind 1; loadOnDemand
     * differs only in using kind 0.
     */
    public final Completable loadSensed(String service) {
        return this.observeFeed()
                .flatMapCompletable(new SensorStateFunction(this, service, 1));
    }

    public final Completable loadOnDemand(String service) {
        return this.observeFeed()
                .flatMapCompletable(new SensorStateFunction(this, service, 0));
    }

    @Override
    public final Completable stop() {
        var source = this.stateSubject.firstOrError();
        // Any error from the mapped step becomes completion, because isRecoverable accepts every
        // throwable.
        return source.flatMapCompletable(new ProviderMapper(this, 5))
                .onErrorComplete(this::isRecoverable);
    }

    @Override
    public final Completable cancel() {
        // Two steps: kind 0 maps the state to a Maybe, and kind 1 runs only if that Maybe emits;
        // an empty Maybe makes the whole call complete.
        var source = this.stateSubject.firstOrError().flatMapMaybe(new ProviderMapper(this, 0));
        return source.flatMapCompletable(new ProviderMapper(this, 1));
    }

    public Completable notImplemented() {
        return Completable.error(new UnsupportedOperationException(
                "Method not implemented to pull data from " + sensorName));
    }

    public final Completable notifyPulled() {
        return Completable.fromAction(new BaseSensorAction(this, 4));
    }

    /**
     * Ignores its argument and fails with the not-implemented error naming this sensor.
     */
    CompletableSource pullFallback(Object ignored) {
        return notImplemented();
    }

    /**
     * Falls back to loadOnDemand with service "unknown" and swallows any error it raises.
     */
    private CompletableSource errorFallback(Throwable ignored) {
        return loadOnDemand("unknown").onErrorComplete();
    }

    /**
     * Writes a record only for ENABLED or DISABLED, with active true for ENABLED; any other state
     * writes nothing and completes. The name() result is discarded.
     */
    private CompletableSource setStateDirect(ServiceState state) {
        return switch (state) {
            case ENABLED, DISABLED -> {
                boolean enabled = state == ServiceState.ENABLED;
                var content = new SensorStateRecord.Builder(sensorName)
                        .withTimestamp(timeSource.toEpochMillis())
                        .withActive(enabled)
                        .build();

                yield store.insert(content);
            }
            default -> {
                state.name();
                yield Completable.complete();
            }
        };
    }

    /**
     * Deferred so the record and its timestamp are built at subscription, not when the Completable
     * is assembled; setStateWithTag does the same for the other writer.
     */
    private CompletableSource setStateWithTagDirect(String reason, ServiceState state) {
        return Completable.defer(() -> setStateWithNameDirect(state, reason));
    }

    private CompletableSource setStateWithTag(String reason, ServiceState state) {
        return Completable.defer(() -> setStateNamedDirect(state, reason));
    }

    /**
     * In ERROR it completes with no write. Otherwise it stores an error-reason record, ignores a
     * failed insert and then runs BaseSensorAction kind 1.
     */
    private CompletableSource setStateNamedDirect(ServiceState state, String reason) {
        return switch (state) {
            case ERROR -> Completable.complete();
            default -> {
                var content = new SensorStateRecord.Builder(this.sensorName)
                        .withErrorReason(reason)
                        .withTimestamp(timeSource.toEpochMillis())
                        .build();
                yield this.store.insert(content)
                        .onErrorComplete()
                        .andThen(Completable.fromAction(new BaseSensorAction(this, 1)));
            }
        };
    }

    /**
     * In ENABLED it completes with no write. Otherwise it stores an active record with the reason,
     * ignores a failed insert and then runs BaseSensorAction kind 0.
     */
    private CompletableSource setStateWithNameDirect(ServiceState state, String reason) {
        return switch (state) {
            case ENABLED -> Completable.complete();
            default -> {
                var content = new SensorStateRecord.Builder(this.sensorName)
                        .withActive(true)
                        .withReason(reason)
                        .withTimestamp(timeSource.toEpochMillis())
                        .build();
                yield this.store.insert(content)
                        .onErrorComplete()
                        .andThen(Completable.fromAction(new BaseSensorAction(this, 0)));
            }
        };
    }

    private void emitState(ServiceState state) {
        this.stateSubject.onNext(state);
    }

    /**
     * Pushes the current epoch millis; observeDuration drops a push equal to the one before, so
     * 1000, 1000, 1005 reach observers as 1000, 1005.
     */
    private void emitTimestamp() {
        this.pullSubject.onNext(this.timeSource.toEpochMillis());
    }

    private void emitEnabled() {
        this.stateSubject.onNext(ServiceState.ENABLED);
    }

    private void emitError() {
        this.stateSubject.onNext(ServiceState.ERROR);
    }

    private MaybeSource stateCompletable(ServiceState state) {
        return Maybe.create(emitter -> emitToSubscriber(state, emitter));
    }

    /**
     * Stores the state first and publishes it only after the insert completes; if the insert
     * fails, the subject keeps its old state.
     */
    private Completable stateWithRetry(ServiceState state) {
        return Completable.defer(() -> setStateDirect(state))
                .andThen(Completable.fromAction(() -> emitState(state)));
    }

    @Override
    public final Observable<Long> observeDuration() {
        // hide() stops callers from casting back to the subject and pushing values into it.
        return this.pullSubject.distinctUntilChanged()
                .hide();
    }

    @Override
    public final String getName() {
        return this.sensorName;
    }

    @Override
    public final Single<ServiceState> observeFeed() {
        // Emits the latest state once; the subject is seeded and this class never terminates it.
        return this.stateSubject.firstOrError();
    }

    /**
     * Only DISABLED consults enabledSource and passes the flag to ProviderMapper kind 4; every
     * other state completes with no work.
     */
    private CompletableSource stateWhenDisabled(ServiceState state) {
        return state == ServiceState.DISABLED
                ? this.enabledSource().flatMapCompletable(new ProviderMapper(this, 4))
                : Completable.complete();
    }

    /**
     * Accepts every throwable, so error filters built on it complete on any failure.
     */
    private boolean isRecoverable(Throwable throwable) {
        return true;
    }

    public abstract Single<Boolean> enabledSource();

    /**
     * On true, BaseSensorAction kind 2 runs, then ENABLED is stored and published. On false, it
     * falls back to loadOnDemand with service "unknown".
     */
    CompletableSource stateFromFlag(Boolean enabled) {
        return enabled
                ? Completable.fromAction(new BaseSensorAction(this, 2)).andThen(this.stateWithRetry(ServiceState.ENABLED))
                : this.loadOnDemand("unknown");
    }

    /**
     * Emits TRUE only for ENABLED when emitsEnabledOnly is set. onComplete follows in every case
     * and is ignored after onSuccess, so the Maybe yields TRUE or nothing. The name() result is
     * discarded.
     */
    private void emitToSubscriber(ServiceState state, MaybeEmitter emitter) {
        var enabled = this.emitsEnabledOnly && state == ServiceState.ENABLED;
        if (enabled) {
            emitter.onSuccess(Boolean.TRUE);
        } else if (this.emitsEnabledOnly) {
            state.name();
        }
        emitter.onComplete();
    }

    /**
     * Already DISABLED completes at once; any other state runs BaseSensorAction kind 3, then
     * stores and publishes DISABLED.
     */
    private CompletableSource disableWith(ServiceState state) {
        return state == ServiceState.DISABLED
                ? Completable.complete()
                : Completable.fromAction(new BaseSensorAction(this, 3))
                .andThen(this.stateWithRetry(ServiceState.DISABLED));
    }

    @Override
    public final Completable start() {
        // Reads the current state once for ProviderMapper kind 2; any error from that step is
        // handed to ProviderMapper kind 3, which supplies the replacement Completable.
        var source = this.stateSubject.firstOrError();
        var enabling = source.flatMapCompletable(new ProviderMapper(this, 2));
        return enabling.onErrorResumeNext(new ProviderMapper(this, 3));
    }
}
