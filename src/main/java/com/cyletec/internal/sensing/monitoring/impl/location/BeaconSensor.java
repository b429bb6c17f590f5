/*
 * Collects beacon ranging data for the sensor named "beacons" along two paths. After
 * startCollecting, each SensingBatch the state store emits is written as a started event, a
 * deletion of the batch items from the location DAO and an ended event, and then notifyPulled
 * runs. A registered broadcast receiver reacts to the start-ranging action by subscribing to a
 * ranging flow. That flow is built from the current monitoring config and cached in rangingFlow,
 * so overlapping broadcasts share it. Both paths keep their subscriptions in one
 * CompositeDisposable, which stopCollecting clears after unregistering the receiver.
 */
package com.cyletec.internal.sensing.monitoring.impl.location;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;


import com.cyletec.data.persistence.model.sensing.EventRecord;
import com.cyletec.internal.ActionScheduler;
import com.cyletec.internal.BaseSensor;
import com.cyletec.internal.MonitoringConfig3;
import com.cyletec.internal.ContextProvider;
import com.cyletec.internal.DataStore;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.LocationDao;
import com.cyletec.internal.SdkEventType;
import com.cyletec.internal.SensingBatch;
import com.cyletec.internal.SensingEventDao;
import com.cyletec.internal.SensingRepository;
import com.cyletec.internal.ServiceState;
import com.cyletec.internal.StateStore;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;

public class BeaconSensor extends BaseSensor {

    private final StateStore stateStore;
    private final LocationDao locationDao;
    private final SensingRepository repository;
    private final ActionScheduler scheduler;
    private final DataStore dataStore;
    private final ContextProvider contextProvider;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds a reference back to this sensor, so a broadcast can reach observeRanging and add its
     * subscription to the same disposables.
     */
    private final BroadcastReceiver receiver = new RangingReceiver(this);
    /**
     * Lets stopCollecting unregister the receiver only when startCollecting has registered it and
     * it has not been unregistered since.
     */
    private boolean receiverRegistered;
    /**
     * Cached shared ranging flow. It is null until a broadcast builds one, and clearRanging resets
     * it to null when that flow terminates.
     */
    private Completable rangingFlow;

    /* 
        Constructor
        */
    public BeaconSensor(SensingEventDao eventDao, 
                        InstantSupplier predicate, 
                        StateStore stateStore, 
                        LocationDao locationDao, 
                        SensingRepository repository, 
                        ActionScheduler scheduler, 
                        DataStore dataStore, 
                        ContextProvider contextProvider) {
        super("beacons", eventDao, predicate);
        this.stateStore = stateStore;
        this.locationDao = locationDao;
        this.repository = repository;
        this.scheduler = scheduler;
        this.dataStore = dataStore;
        this.contextProvider = contextProvider;
    }

    /* 
        Lifecycle
        */
    @Override
    public final boolean isEnabled() {
        return this.stateStore.isEnabled();
    }

    /* 
        Actions
        */
    @Override
    public final Single<Boolean> enabledSource() {
        if (this.stateStore.isEnabled()) {
            return Single.just(true);
        } else {
            // Deferred so availability is read from the state store at subscription time. The
            // reason is reported through loadOnDemand before false is emitted.
            return Completable.defer(() -> this.availabilityFailure()).andThen(Single.just(false));
        }
    }

    @Override
    public final void startCollecting() {
        this.contextProvider.getContext().registerReceiver(this.receiver, new IntentFilter("com.cyletec.beacon.action.start_ranging"));
        this.receiverRegistered = true;
        Function<SensingBatch, Completable> function = batch -> this.startRanging(batch);
        // Each batch gets its own inner subscription on the io scheduler. Because startRanging
        // turns its own errors into completion, one failed batch does not end this stream.
        Completable closeCompletable = this.stateStore.observeValue().subscribeOn(Schedulers.io()).flatMapCompletable(function);
        Function<Throwable, CompletableSource> fallback = throwable -> this.rangingError(throwable);
        // Catches errors from observeValue itself and completes the chain through rangingError, so
        // the subscriber never receives onError.
        var onErrorHandler = closeCompletable.onErrorResumeNext(fallback);
        Action action = () -> this.onTerminate();
        this.disposables.add(onErrorHandler.subscribe(action));
    }

    @Override
    public final void stopCollecting() {
        if (this.receiverRegistered) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException.
                // It is ignored so the subscriptions below are still cleared.
                this.contextProvider.getContext().unregisterReceiver(this.receiver);
            } catch (IllegalArgumentException ignored) {
            }

            this.receiverRegistered = false;
        }

        // clear disposes every subscription but leaves the container usable, so startCollecting
        // can run again afterwards.
        this.disposables.clear();
    }

    private void onTerminate() {
    }

    /* 
        Flows
        */

    private void clearRanging() {
        this.rangingFlow = null;
    }

    private Completable observeRanging() {
        Completable flow = this.rangingFlow;
        // blockingGet waits on the calling thread for the feed state. When the state is not
        // ENABLED, the cached flow is neither returned nor built.
        if (ServiceState.ENABLED == this.observeFeed().blockingGet()) {
            if (flow == null) {
                // Supply a new ranging flow if the current one is not yet available.
                var dataFlow = this.dataStore.getCurrent();
                Function<MonitoringConfig3, CompletableSource> fetchRanging = this::fetchRanging;
                var fetch = dataFlow.flatMapCompletable(fetchRanging);
                // Turn the ranging completable into an observable.
                Observable normalized = fetch.toObservable();
                var reset = (Action) this::clearRanging;
                // doOnTerminate sits before the sharing, so it runs once per upstream completion
                // or error and drops the cache. The next broadcast then builds a fresh flow.
                var handled = normalized.doOnTerminate(reset);
                // publish().refCount() lets concurrent subscribers share one upstream fetch
                // instead of starting parallel ranging for each broadcast.
                var shared = handled.publish().refCount();
                flow = shared.ignoreElements();
                this.rangingFlow = flow;
            }
        } else {
            // Otherwise issue an empty flow.
            return Completable.complete();
        }

        return flow;
    }

    private CompletableSource fetchRanging(MonitoringConfig3 config) {
        // Ranges the known beacons from the given config at that config's ranging interval.
        return this.stateStore.fetchRange(config.getKnownBeacons(), config.getBeaconRangingInterval());
    }

    private Completable startRanging(SensingBatch batch) {
        var size = batch.getItems().size();
        // The started and ended events take the batch's own start and end times, not the current
        // time, so together they bracket the batch.
        var beaconDiagnosticEvent = new EventRecord.Builder(SdkEventType.BEACON_RANGING_STARTED).withTimestamp(batch.getStartTime()).build();
        var batchCompleteEvent = new EventRecord.Builder(SdkEventType.BEACON_RANGING_ENDED).withTimestamp(batch.getEndTime()).build();
        // The writes are handed to the scheduler and notifyPulled runs after them. Any error is
        // turned into completion by rangingError, so the outer batch stream keeps going.
        return this.scheduler.schedule(() -> this.rangingResult(beaconDiagnosticEvent, batch, batchCompleteEvent)).andThen(this.notifyPulled()).onErrorResumeNext(this::rangingError);
    }

    /* 
        Evaluations
        */

    private CompletableSource rangingResult(EventRecord beaconDiagnosticEvent, SensingBatch batch, EventRecord batchCompleteEvent) {
        // Runs strictly in order: started event, deletion of the batch items, ended event. If the
        // deletion fails, the ended event is not inserted.
        return this.repository.insert(beaconDiagnosticEvent).andThen(this.locationDao.deleteAll(batch.getItems())).andThen(this.repository.insert(batchCompleteEvent));
    }

    /* 
        Errors
        */
    private CompletableSource availabilityFailure() {
        var availability = this.stateStore.getStore();
        String reason;
        switch (availability) {
            case NOT_AVAILABLE:
                reason = "unavailable";
                break;
            case MISSING_PERMISSION:
                reason = "denied";
                break;
            case DISABLED:
                reason = "disabled";
                break;
            default:
                reason = "unknown";
        }

        return this.loadOnDemand(reason);
    }

    private CompletableSource rangingError(Throwable throwable) {
        // Completes after calling ignoreError, so the enclosing chain finishes normally instead of
        // failing.
        return Completable.fromAction(() -> this.ignoreError(throwable));
    }

    private void ignoreError(Throwable throwable) {
    }

    /**
     * Static nested class with an explicit sensor reference, which gives it access to the sensor's
     * private disposables and observeRanging.
     */
    private static class RangingReceiver extends BroadcastReceiver {

        final BeaconSensor sensor;

        public RangingReceiver(BeaconSensor sensor) {
            this.sensor = sensor;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            intent.toString();
            if ("com.cyletec.beacon.action.start_ranging".equals(intent.getAction())) {
                var disposables = this.sensor.disposables;
                // observeRanging, including its blocking feed check, runs here on the thread
                // delivering the broadcast. subscribeOn moves only the subscription to io.
                var flow = this.sensor.observeRanging();
                var source = flow.subscribeOn(Schedulers.io());
                var disposable = source.subscribe(this::onComplete, this::onError);

                // Stored in the sensor's disposables, so stopCollecting also disposes ranging
                // started by broadcasts.
                disposables.add(disposable);
            } else {
                intent.getAction();
            }
        }

        private void onComplete() {
        }

        private void onError(Throwable throwable) {
        }
    }
}
