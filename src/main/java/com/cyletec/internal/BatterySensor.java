/*
 * Collects battery data for the sensor that the base class knows as "battery". startCollecting
 * opens two independent subscriptions to the data source's state stream. Each subscription moves
 * work to the io scheduler, drops consecutive repeats by a selected key, maps the states to
 * records and writes them through the repository. Both subscriptions share one
 * CompositeDisposable, so stopCollecting ends both together. Calling startCollecting twice without
 * stopCollecting in between adds a second pair of subscriptions. Public static forwarders let
 * outside callers reach the private mappers, recovery functions and completion hooks.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.cyletec.data.persistence.model.sensing.BatteryRecord;
import com.cyletec.data.persistence.model.sensing.BatteryStateRecord;
import com.cyletec.data.source.device.BatteryDataSource;

public class BatterySensor extends BaseSensor {
    /**
     * Holds both store subscriptions; clear() disposes them but keeps the container usable, so
     * collecting can start again after a stop.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final BatteryDataSource batterySource;
    private final BatteryRecordDao sensingRepository;

    /**
     * Ignores the throwable and completes through the base class's loadOnDemand with "unknown";
     * recoverFromFailure has the same body, so both error paths end the same way.
     */
    private CompletableSource recoverFromError(Throwable th) {
        return loadOnDemand("unknown");
    }

    @Override // com.cyletec.internal.BaseSensor
    public final boolean isEnabled() {
        return this.batterySource.isEnabled();
    }

    public BatterySensor(SensingEventDao sensingEventDao, InstantSupplier instantProvider, BatteryDataSource batterySource, BatteryRecordDao sensingRepository) {
        super("battery", sensingEventDao, instantProvider, true);
        this.batterySource = batterySource;
        this.sensingRepository = sensingRepository;
    }

    /**
     * Keeps only the timestamp and level; the status goes into the separate BatteryStateRecord.
     */
    private static BatteryRecord toBatteryRecord(BatteryDataSource.BatteryState state) {
        return new BatteryRecord(state.getTimestamp(), state.getLevel());
    }

    /**
     * The arguments are status then timestamp, the reverse of BatteryRecord's timestamp-first
     * order.
     */
    private static BatteryStateRecord toBatteryStateRecord(BatteryDataSource.BatteryState state) {
        return new BatteryStateRecord(state.getStatus(), state.getTimestamp());
    }

    private CompletableSource recoverFromFailure(Throwable th) {
        return loadOnDemand("unknown");
    }

    // nothing to do once the records are stored
    private void onStoreComplete() {
    }

    /**
     * Empty like onStoreComplete, so a completed store has no further effect.
     */
    private void onStoreDone() {
    }

    /**
     * Static forwarder with the same effect as onStoreComplete; the other static methods below
     * forward the same way to the private mappers and recovery functions.
     */
    public static void notifyStoreComplete(BatterySensor sensor) {
        sensor.onStoreComplete();
    }

    public static BatteryRecord mapToBatteryRecord(BatteryDataSource.BatteryState state) {
        return toBatteryRecord(state);
    }

    public static CompletableSource resumeAfterFailure(BatterySensor sensor, Throwable th) {
        return sensor.recoverFromFailure(th);
    }

    public static BatteryStateRecord mapToBatteryStateRecord(BatteryDataSource.BatteryState state) {
        return toBatteryStateRecord(state);
    }

    public static void notifyStoreDone(BatterySensor sensor) {
        sensor.onStoreDone();
    }

    public static CompletableSource resumeAfterError(BatterySensor sensor, Throwable th) {
        return sensor.recoverFromError(th);
    }

    @Override // com.cyletec.internal.BaseSensor
    public final Single<Boolean> enabledSource() {
        // Single.just reads isEnabled once, when this method runs, so a later subscriber sees that
        // value and not a fresh one.
        return Single.just(this.batterySource.isEnabled());
    }

    @Override // com.cyletec.internal.BaseSensor
    public final void startCollecting() {
        // each distinct battery change is mapped, stored, and errors resume with the "unknown" fallback
        CompositeDisposable compositeDisposable = this.disposables;
        Flowable<BatteryDataSource.BatteryState> states = batterySource.observeValue();
        Scheduler scheduler = Schedulers.io();
        // Moves distinct-filtering, mapping and storing off the thread that emits the states.
        var observedStates = states.observeOn(scheduler);
        MapperFunctions primaryKeySelector = new MapperFunctions(28);
        // Compares only neighbouring items by key, so keys A, A, B, A pass as A, B, A.
        var primaryDistinct = observedStates.distinctUntilChanged(primaryKeySelector);
        MapperFunctions primaryMapper = new MapperFunctions(29);
        Flowable primaryRecords = primaryDistinct.map(primaryMapper);
        // flatMapCompletable may run several stores at once and fails as soon as any one store
        // fails; the int selects which store variant the mapper applies.
        Completable primaryStore = primaryRecords.flatMapCompletable(new SensingEntityMapper(sensingRepository, 0));
        DelegatingThrowableFunction primaryResume = new DelegatingThrowableFunction(this, 0);
        // Adding the Disposable is what lets stopCollecting cancel this pipeline.
        compositeDisposable.add(primaryStore.onErrorResumeNext(primaryResume).subscribe(new BatteryStoreAction(this, 0)));
        CompositeDisposable compositeDisposable2 = this.disposables;
        // A second, separate subscription to observeValue, set up like the first but with its own
        // key selector, mapper and store variant 1.
        var secondaryObserved = batterySource.observeValue().observeOn(scheduler);
        BatteryMapperFunctions secondaryKeySelector = new BatteryMapperFunctions(0);
        var secondaryDistinct = secondaryObserved.distinctUntilChanged(secondaryKeySelector);
        BatteryMapperFunctions secondaryMapper = new BatteryMapperFunctions(1);
        Flowable secondaryRecords = secondaryDistinct.map(secondaryMapper);
        Completable secondaryStore = secondaryRecords.flatMapCompletable(new SensingEntityMapper(sensingRepository, 1));
        DelegatingThrowableFunction secondaryResume = new DelegatingThrowableFunction(this, 1);
        compositeDisposable2.add(secondaryStore.onErrorResumeNext(secondaryResume).subscribe(new BatteryStoreAction(this, 1)));
    }

    @Override // com.cyletec.internal.BaseSensor
    public final void stopCollecting() {
        // clear() disposes every subscription added so far but, unlike dispose(), allows new ones
        // to be added later.
        this.disposables.clear();
    }

    @Override // com.cyletec.internal.BaseSensor
    public final Completable notImplemented() {
        // Returns the data source's toObservable result unchanged.
        return this.batterySource.toObservable();
    }
}
