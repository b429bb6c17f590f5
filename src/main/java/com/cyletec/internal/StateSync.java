package com.cyletec.internal;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;

import com.cyletec.data.persistence.file.impl.DispatchRunnable;

/**
 * Records the issues and events reported to the {@link ActivityMonitor} in the metrics store, from
 * which the metrics repository uploads them. Only what the user's telemetry config enables is
 * stored: nothing while telemetry is off, only the enabled report types, and network latencies
 * only from the configured minimum on.
 */
public class StateSync {
    private final ActivityMonitor reporter;
    private final ItemRepository2 store;
    private final UserSessionSource telemetry;
    private volatile boolean enabled;

    public StateSync(ActivityMonitor reporter, ItemRepository2 store, UserSessionSource telemetry) {
        this.reporter = reporter;
        this.store = store;
        this.telemetry = telemetry;
    }

    /** Records while telemetry is enabled, following the changes of the user's config; does not complete. */
    public Completable start() {
        return telemetry.observeUserState()
                .map(TelemetryConfig::isEnabled)
                .distinctUntilChanged()
                .toFlowable(BackpressureStrategy.LATEST)
                .switchMapCompletable(new ActionDispatcher(19, this, reporter));
    }

    private Completable record(boolean on) {
        Completable change = Completable.fromAction(new DispatchRunnable(this, on, reporter, 11));
        if (!on) {
            return change;
        }
        return change.andThen(reporter.getStates().flatMapCompletable(report ->
                telemetry.getCurrentUser().flatMapCompletable(new ActionDispatcher(20, this, report))));
    }

    /** True when the config lets this report be stored. */
    static boolean isRecorded(IssueReport report, TelemetryConfig config) {
        if (!config.isEnabled() || !config.isMetricEnabled(report.getType())) {
            return false;
        }
        return !(report instanceof NetworkLatencyEvent)
                || ((NetworkLatencyEvent) report).getTotalTime() >= config.getMinNetworkLatency().toMillis();
    }

    // Entry points of the dispatcher classes (ActionDispatcher, DispatchRunnable).

    public static Completable observeEnabled(ActivityMonitor reporter, StateSync sync, Boolean on) {
        return sync.record(on);
    }

    public static void onEnabledChanged(ActivityMonitor reporter, StateSync sync, Boolean on) {
        sync.enabled = on;
    }

    public static Completable createJob(StateSync sync, IssueReport report, TelemetryConfig config) {
        return sync.enabled && isRecorded(report, config) ? sync.store.insertGroup(report) : Completable.complete();
    }
}
