/*
 * Publishes PowerState snapshots of battery-optimization exemption, device idle and power-save
 * mode, plus location power-save mode from Android P. readProperties queries PowerManager and
 * pushes each flag into its own BehaviorSubject. subscribe registers a receiver for power-save and
 * idle broadcasts, combines the subjects' latest distinct values through StateCombiner and
 * forwards states to the emitter. Each broadcast reruns toObservable, and cancelling runs a
 * disposable holding the CompositeDisposable that unsubscribe disposes before unregistering the
 * receiver.
 */
package com.cyletec.data.source.device;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.data.persistence.file.impl.ActionRunnable;
import com.cyletec.data.persistence.file.impl.DispatchRunnable;
import com.cyletec.internal.ContextProvider;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.ObservableFlag;

import java.util.Objects;


public class PowerDataSource implements ObservableFlag<PowerDataSource.PowerState> {

    /**
     * Null when the power service is missing; observeEnabled reports it and readProperties throws
     * without it.
     */
    @Nullable
    private final PowerManager powerManager;

    /**
     * The app's own package, queried for exemption from battery optimizations.
     */
    private final String packageName;

    /**
     * BehaviorSubjects replay their latest value to each new observer, so values pushed before
     * combineLatest subscribes are not lost.
     */
    private final BehaviorSubject ignoringOptimizations = BehaviorSubject.create();

    private final BehaviorSubject deviceIdle = BehaviorSubject.create();

    private final BehaviorSubject powerSave = BehaviorSubject.create();

    /**
     * Fed only on Android P and above; on older devices subscribe uses a constant 0 instead.
     */
    private final BehaviorSubject locationPowerSave = BehaviorSubject.create();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered without a handler, so onReceive runs on the main thread, and
            // blockingAwait holds it until the Completable finishes; an error from it is rethrown
            // inside onReceive.
            toObservable().blockingAwait();
        }
    };

    /**
     * publish().refCount() shares one receiver registration across all observeValue callers and
     * releases it after the last one cancels; LATEST keeps only the newest state.
     */
    private final Flowable<PowerState> stream;

    public static final int INITIAL_VALUE = 0;

    // Accessors used by the lambda classes
    public static void pullProperties(PowerDataSource source) {
        source.readProperties();
    }

    public static void startSubscription(PowerDataSource source, ContextProvider contextProvider,
                                         InstantSupplier clockSource, FlowableEmitter emitter) {
        source.subscribe(contextProvider, clockSource, emitter);
    }

    public static void stopSubscription(PowerDataSource source, CompositeDisposable disposables, ContextProvider contextProvider) {
        source.unsubscribe(disposables, contextProvider);
    }

    public static PowerState buildState(InstantSupplier clockSource, Boolean ignoringOptimizations, Boolean deviceIdle,
                                        Boolean powerSave, Integer locationPowerSave) {
        return createState(clockSource, ignoringOptimizations, deviceIdle, powerSave, locationPowerSave);
    }

    /**
     * Completable.fromAction defers the ActionRunnable to subscription time and reruns it on each
     * subscription.
     */
    public final Completable toObservable() {
        return Completable.fromAction(new ActionRunnable(this, 4));
    }

    @Override
    public final Flowable<Boolean> observeEnabled() {
        return Flowable.just(this.powerManager != null);
    }

    /**
     * Throws IllegalStateException when the service is missing, so callers should check
     * observeEnabled first.
     */
    private void readProperties() {
        if (this.powerManager != null) {
            this.ignoringOptimizations.onNext(
                this.powerManager.isIgnoringBatteryOptimizations(this.packageName));

            this.deviceIdle.onNext(this.powerManager.isDeviceIdleMode());
            this.powerSave.onNext(this.powerManager.isPowerSaveMode());

            // getLocationPowerSaveMode exists only from API 28, so older devices never push to
            // locationPowerSave.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                this.locationPowerSave.onNext(this.powerManager.getLocationPowerSaveMode());
            }
        } else {
            throw new IllegalStateException("Check if available before trying to pull data");
        }
    }

    @Override
    public final Flowable<PowerState> observeValue() {
        return this.stream;
    }

    @Override
    public final String getName() {
        return "c";
    }

    /**
     * Passes 0 as the last constructor argument; unboxing means a null input throws
     * NullPointerException.
     */
    private static PowerState createState(InstantSupplier clockSource, Boolean ignoringOptimizations, Boolean deviceIdle,
                                          Boolean powerSave, Integer locationPowerSave) {
        return new PowerState(clockSource.toEpochMillis(), ignoringOptimizations.booleanValue(), deviceIdle.booleanValue(),
                powerSave.booleanValue(), locationPowerSave.intValue(), 0);
    }

    private void subscribe(ContextProvider contextProvider, InstantSupplier clockSource, FlowableEmitter emitter) {
        if (isEnabled()) {
            // Only power-save and idle broadcasts trigger a reread; a change to the exemption flag
            // shows up only with the next read.
            IntentFilter filter = new IntentFilter();
            filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
            filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);

            Context context = contextProvider.getContext();
            context.registerReceiver(this.receiver, filter);

            CompositeDisposable disposables = new CompositeDisposable();

            // combineLatest emits nothing until all four inputs have a value, then one state per
            // change. distinctUntilChanged means a reread that finds the same flags emits nothing;
            // if only power save flips from false to true, one PowerState is emitted with the
            // other values unchanged. Below P the fourth input is just(0) so the combination can
            // still start.
            Flowable combined = Flowable.combineLatest(
                this.ignoringOptimizations.hide()
                        .distinctUntilChanged()
                        .toFlowable(BackpressureStrategy.LATEST),
                this.deviceIdle.hide()
                        .distinctUntilChanged()
                        .toFlowable(BackpressureStrategy.LATEST),
                this.powerSave.hide()
                        .distinctUntilChanged()
                        .toFlowable(BackpressureStrategy.LATEST),
                Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? Flowable.just(0)
                        : this.locationPowerSave.hide()
                            .distinctUntilChanged()
                            .toFlowable(BackpressureStrategy.LATEST),
                        new StateCombiner(clockSource)
            ).subscribeOn(Schedulers.io());

            Objects.requireNonNull(emitter);
            // Index 4 forwards states with onNext and index 5 forwards errors.
            disposables.add(combined.subscribe(new IndexedConsumer(emitter, 4), new IndexedConsumer(emitter, 5)));
            // Runs the toObservable action once when the stream starts; anything it pushes into
            // the subjects still reaches the combination because they replay.
            disposables.add(this.toObservable().subscribe());

            // Disposable.fromAction runs the DispatchRunnable once, when the emitter is cancelled.
            Disposable disposable = Disposable.fromAction(new DispatchRunnable(this, disposables, contextProvider, 3));
            emitter.setDisposable(disposable);
        } else {
            emitter.onError(new IllegalStateException("Missing PowerManager system service"));
        }
    }

    private void unsubscribe(@NonNull CompositeDisposable powerStateFlowableTaskDisposables, ContextProvider contextProvider) {
        // Disposing first stops both the combination and any pending toObservable run before the
        // receiver is removed.
        powerStateFlowableTaskDisposables.dispose();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so an unmatched unsubscribe is tolerated.
        try {
            Context context = contextProvider.getContext();
            context.unregisterReceiver(this.receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    public PowerDataSource(ContextProvider contextProvider, InstantSupplier clockSource) {
        Context context = contextProvider.getContext();

        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.packageName = context.getPackageName();
        this.stream = Flowable.create(new SqliteEventStoreTask(this, contextProvider, clockSource, 1), BackpressureStrategy.LATEST)
                .publish()
                .refCount();
    }

    /**
     * Immutable snapshot exposing three power flags.
     */
    public final static class PowerState {
        private final boolean ignoringBatteryOptimizations;
        private final boolean deviceIdle;
        private final boolean powerSaveMode;

        private PowerState(long timestamp, boolean ignoringBatteryOptimizations, boolean deviceIdle,
                           boolean powerSaveMode, int locationPowerSave) {
            this.ignoringBatteryOptimizations = ignoringBatteryOptimizations;
            this.deviceIdle = deviceIdle;
            this.powerSaveMode = powerSaveMode;
        }

        public PowerState(long timestamp, boolean ignoringBatteryOptimizations, boolean deviceIdle,
                          boolean powerSaveMode, int locationPowerSave, int accessFlag) {
            this(timestamp, ignoringBatteryOptimizations, deviceIdle, powerSaveMode, locationPowerSave);
        }

        public final boolean isDeviceIdle() {
            return this.deviceIdle;
        }

        public final boolean isIgnoringBatteryOptimizations() {
            return this.ignoringBatteryOptimizations;
        }

        public final boolean isPowerSaveMode() {
            return this.powerSaveMode;
        }
    }
}
