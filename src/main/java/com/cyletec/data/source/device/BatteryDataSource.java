/*
 * Turns Android battery readings into a stream of BatteryState snapshots. Level and charging
 * status arrive separately and each goes into its own PublishSubject. They come either from the
 * ACTION_BATTERY_CHANGED receiver through onBatteryChanged or from a direct BatteryManager read in
 * readProperties. While the shared stream has subscribers, subscribe combines the latest of both
 * subjects through StateCombiner and forwards each state to the emitter. Cancelling runs the
 * disposable that subscribe installs, and unsubscribe stops the combination and unregisters the
 * receiver; the static accessors let helper classes reach these private methods.
 */
package com.cyletec.data.source.device;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import androidx.annotation.Nullable;

import com.cyletec.data.persistence.file.impl.ActionRunnable;
import com.cyletec.data.persistence.file.impl.DispatchRunnable;
import com.cyletec.internal.ContextProvider;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.ObservableFlag;

import java.util.Objects;


/**
 * Collects battery level changes.
 */
public class BatteryDataSource implements ObservableFlag<BatteryDataSource.BatteryState> {

    public static final int INITIAL_VALUE = 0;

    private final ContextProvider context;

    /**
     * Null when the device offers no battery service; observeEnabled reports this and
     * readProperties refuses to run without it.
     */
    @Nullable
    private final BatteryManager batteryManager;

    /**
     * Levels pushed here are fractions in 0..1 and statuses are BatteryManager status codes; as
     * PublishSubjects they hand values only to observers already subscribed.
     */
    private final PublishSubject levelSubject = PublishSubject.create();
    private final PublishSubject statusSubject = PublishSubject.create();

    private final IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    /**
     * Registered only while the stream has a subscriber; every battery broadcast goes through the
     * same onBatteryChanged used for the sticky intent returned at registration.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            onBatteryChanged(intent);
        }
    };

    /**
     * publish().refCount() connects upstream on the first subscriber and cancels it after the last
     * one leaves, so all callers share one receiver registration; LATEST keeps only the newest
     * state for a slow consumer.
     */
    private final Flowable<BatteryState> stream;

    public BatteryDataSource(ContextProvider contextProvider, InstantSupplier clockSource) {
        this.batteryManager = (BatteryManager) contextProvider.getContext().getSystemService(Context.BATTERY_SERVICE);
        this.context = contextProvider;

        this.stream = Flowable.create(new SqliteEventStoreTask(this, contextProvider, clockSource, 0), BackpressureStrategy.LATEST)
                .publish()
                .refCount();
    }

    // Accessors used by the lambda classes
    public static void pullProperties(BatteryDataSource source) {
        source.readProperties();
    }

    public static void stopSubscription(BatteryDataSource source, Disposable disposable, ContextProvider contextProvider) {
        source.unsubscribe(disposable, contextProvider);
    }

    public static void startSubscription(BatteryDataSource source, ContextProvider contextProvider,
                                         InstantSupplier clockSource, FlowableEmitter emitter) {
        source.subscribe(contextProvider, clockSource, emitter);
    }

    public static BatteryState buildState(InstantSupplier clockSource, Float batteryLevel, Integer status) {
        return createState(clockSource, batteryLevel, status);
    }

    public static void dispatchBatteryChanged(BatteryDataSource source, Intent intent) {
        source.onBatteryChanged(intent);
    }

    /**
     * Completable.fromAction defers the ActionRunnable until something subscribes, and runs it
     * again on every subscription.
     */
    public final Completable toObservable() {
        return Completable.fromAction(new ActionRunnable(this, 2));
    }

    @Override
    public final Flowable<Boolean> observeEnabled() {
        // Computed from the final field, so the answer never changes for an instance.
        return Flowable.just(this.batteryManager != null);
    }

    /**
     * Requires a BatteryManager; callers should check observeEnabled first, otherwise this throws
     * IllegalStateException.
     */
    private void readProperties() {
        if (this.batteryManager == null) {
            throw new IllegalStateException("Not available, check availability before trying to pull data");
        } else {
            // BATTERY_PROPERTY_CAPACITY is a percentage, so 57 becomes 0.57, the same 0..1
            // fraction that onBatteryChanged derives.
            this.levelSubject.onNext(
                (float) this.batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) / 100.0F);

            this.statusSubject.onNext(
                this.batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS));
        }
    }

    @Override
    public final Flowable<BatteryState> observeValue() {
        return this.stream;
    }

    @Override
    public final String getName() {
        return "a";
    }

    /**
     * A null intent, which registerReceiver returns when no sticky broadcast exists, is ignored
     * and nothing is pushed.
     */
    private void onBatteryChanged(@Nullable Intent intent) {
        if (intent != null) {
            // Dividing level by scale gives the fraction: level 45 of scale 100 yields 0.45.
            this.levelSubject.onNext(
                (float) intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) /
                        intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1));

            this.statusSubject.onNext(
                intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1));
        }
    }

    /**
     * Unboxing means a null level or status throws NullPointerException; the timestamp is taken
     * when the two values are combined, not when they were read.
     */
    private static BatteryState createState(InstantSupplier clockSource, Float batteryLevel, Integer status) {
        return new BatteryState(clockSource.toEpochMillis(), batteryLevel.floatValue(), status.intValue());
    }

    private void subscribe(ContextProvider contextProvider, InstantSupplier clockSource, FlowableEmitter emitter) {
        // Without the battery service the emitter fails at once instead of registering anything.
        if (isEnabled()) {
            // Registering returns the current sticky battery intent, which is read right away
            onBatteryChanged(contextProvider.getContext().registerReceiver(this.batteryReceiver, this.batteryFilter));

            // combineLatest waits until both subjects have emitted, then emits a new state
            // whenever either changes, pairing it with the other's latest value.
            Flowable combined = Flowable.combineLatest(
                    this.levelSubject.hide().toFlowable(BackpressureStrategy.BUFFER),
                    this.statusSubject.hide().toFlowable(BackpressureStrategy.BUFFER),
                    new StateCombiner(clockSource)
            );

            Objects.requireNonNull(emitter);
            // Index 0 forwards states with onNext and index 1 forwards errors with onError.
            Disposable subscription = combined.subscribe(new IndexedConsumer(emitter, 0), new IndexedConsumer(emitter, 1));

            // Disposable.fromAction runs the DispatchRunnable once, when the emitter is cancelled.
            Disposable disposable = Disposable.fromAction(new DispatchRunnable(this, subscription, contextProvider, 1));
            emitter.setDisposable(disposable);

        } else {
            emitter.onError(new IllegalStateException("Missing BatteryManager system service"));
        }
    }

    private void unsubscribe(Disposable batteryStateFlowableTaskDisposable, ContextProvider contextProvider) {
        // Stops the combined subscription first so no state is emitted after the receiver goes
        // away.
        batteryStateFlowableTaskDisposable.dispose();

        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so a repeated or unmatched unsubscribe is tolerated.
        try {
            contextProvider.getContext().unregisterReceiver(this.batteryReceiver);
        } catch (IllegalArgumentException ignored) {}
    }

    /**
     * Immutable snapshot: epoch-millisecond timestamp from the clock, level as a 0..1 fraction and
     * the BatteryManager status code.
     */
    public static final class BatteryState {

        private final long timestamp;

        private final float level;

        private final int status;

        public BatteryState(long timestamp, float level, int status) {
            this.timestamp = timestamp;
            this.level = level;
            this.status = status;
        }

        public final float getLevel() {
            return this.level;
        }

        public final int getStatus() {
            return this.status;
        }

        public final long getTimestamp() {
            return this.timestamp;
        }
    }
}
