/*
 * Watches the device's power state and writes each change to the sensing repository as three
 * events. startCollecting subscribes to the power source's stream and turns each state into the
 * inserts built by toSamples. The stream ends without error when its onErrorComplete predicate
 * accepts the error. The subscription lives in a CompositeDisposable that stopCollecting clears.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import callbacks.IndexedFunction;
import com.cyletec.data.persistence.model.sensing.EventRecord;
import com.cyletec.data.source.device.PowerDataSource;
import com.cyletec.internal.sensing.monitoring.impl.motion.WorkerRunnable;

public class BatteryMonitor extends BaseSensor {

    /**
     * Holds the live power subscription; clear() rather than dispose() keeps the container usable,
     * so collection can be started again after stopCollecting.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final InstantSupplier clock;
    private final PowerDataSource deviceSource;
    private final SensingRepository sensingStore;

    @Override
    public final Single<Boolean> enabledSource() {
        // Single.just reads isEnabled once, at the moment this method is called, not each time the
        // returned Single is subscribed.
        return Single.just(deviceSource.isEnabled());
    }

    @Override
    public final boolean isEnabled() {
        return deviceSource.isEnabled();
    }

    public BatteryMonitor(SensingEventDao dao, InstantSupplier clock, PowerDataSource deviceSource, SensingRepository sensingStore) {
        // "battery" is the name passed to BaseSensor, which also receives the same clock.
        super("battery", dao, clock);
        this.clock = clock;
        this.deviceSource = deviceSource;
        this.sensingStore = sensingStore;
    }

    @Override
    public final void startCollecting() {
        disposables.add(deviceSource.observeValue()
                .flatMapCompletable(new IndexedFunction(this, 22))
                .onErrorComplete(new DispatchingCallback(this, 1))
                .subscribe(new WorkerRunnable(this, 1)));
    }

    private CompletableSource toSamples(PowerDataSource.PowerState state) {
        // One clock reading is shared by all three records, so a single state change yields events
        // with identical timestamps.
        long now = clock.toEpochMillis();
        EventRecord saveEvent = new EventRecord(now, state.isPowerSaveMode() ?
                SdkEventType.POWER_SAVER_ON : SdkEventType.POWER_SAVER_OFF);
        EventRecord deviceEvent = new EventRecord(now, state.isDeviceIdle() ?
                SdkEventType.DEVICE_IDLE_TRUE : SdkEventType.DEVICE_IDLE_FALSE);
        EventRecord batteryEvent = new EventRecord(now, state.isIgnoringBatteryOptimizations() ?
                SdkEventType.BATTERY_OPTIMISATION_IGNORED : SdkEventType.BATTERY_OPTIMISATION_ENABLED);
        // mergeArray runs the three inserts together and completes only after all of them
        // complete; an error in any one fails the whole result.
        return Completable.mergeArray(
                sensingStore.insert(saveEvent),
                sensingStore.insert(deviceEvent),
                sensingStore.insert(batteryEvent));
    }

    void reset() {
    }

    boolean isIgnorable(Throwable throwable) {
        // Every throwable is treated as ignorable.
        return true;
    }

    public static void callReset(BatteryMonitor monitor) {
        monitor.reset();
    }

    public static CompletableSource callToSamples(BatteryMonitor monitor, PowerDataSource.PowerState state) {
        return monitor.toSamples(state);
    }

    public static boolean callIsIgnorable(BatteryMonitor monitor, Throwable throwable) {
        return monitor.isIgnorable(throwable);
    }

    @Override
    public final void stopCollecting() {
        disposables.clear();
    }
}
