package com.cyletec.context.monitoring.intent.journey;

import com.cyletec.internal.SdkMonitoringController;
import com.cyletec.internal.SensorUtils;
import com.cyletec.internal.CompletableTimeout;
import com.cyletec.internal.ActivityRecognitionProvider;
import com.cyletec.internal.SampleSyncService;
import com.cyletec.internal.ConfigRepository;

/**
 * A single Action type serves many completion hooks, with kind choosing the static callback. This
 * numbering is independent of JourneyDispatcher's kinds, even though both span 0 to 28.
 */
public final class JourneyActionRunner implements io.reactivex.rxjava3.functions.Action {
    public final int kind;

    public JourneyActionRunner(int i) {
        kind = i;
    }

    /**
     * Kinds 0 to 28 each map to one callback. Any other value, negative ones included, runs
     * ConfigRepository.onConfigSaved, so a new case 29 would take that value away from the
     * default.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                JourneyMonitor.onMonitoringStarted();
                return;
            case 1:
                JourneyMonitor.onMonitoringStopped();
                return;
            case 2:
                JourneyMonitor.onIntentsCleared();
                return;
            case 3:
                JourneyMonitor.onIntentsSaved();
                return;
            case 4:
                com.cyletec.context.monitoring.place.PlaceMonitor.onPlacesLoaded();
                return;
            case 5:
                com.cyletec.context.monitoring.place.PlaceMonitor.onPlacesCleared();
                return;
            case 6:
                com.cyletec.data.repo.context.impl.ContextRepositoryImpl.onContextsSaved();
                return;
            case 7:
                com.cyletec.data.repo.metrics.impl.MetricsRepositoryImpl.onMetricsSent();
                return;
            case 8:
                com.cyletec.data.repo.sensing.impl.SensingRepositoryImpl.onSamplesStored();
                return;
            case 9:
                com.cyletec.data.source.location.gms.GmsLocationMonitor.accessOnStreamComplete();
                return;
            case 10:
                com.cyletec.data.source.location.gms.GmsLocationMonitor.accessOnActionComplete();
                return;
            case 11:
                com.cyletec.data.source.location.gms.GmsLocationMonitor.accessOnUpdatesComplete();
                return;
            case 12:
                com.cyletec.data.source.location.gms.GeofenceLocationSource.notifyRegistered();
                return;
            case 13:
                SdkMonitoringController.onStarted();
                return;
            case 14:
                SdkMonitoringController.onStopped();
                return;
            case 15:
                SdkMonitoringController.onSynced();
                return;
            case 16:
                SdkMonitoringController.onRefreshed();
                return;
            case 17:
                SdkMonitoringController.onReset();
                return;
            case 18:
                SdkMonitoringController.onPaused();
                return;
            case 19:
                SdkMonitoringController.onResumed();
                return;
            case 20:
                com.cyletec.internal.context.monitoring.journey.JourneyContextMonitor.onCompleted();
                return;
            case 21:
                SensorUtils.onSensorsStarted();
                return;
            case 22:
                SensorUtils.onSensorsStopped();
                return;
            case 23:
                SensorUtils.onSensorsReset();
                return;
            case 24:
                com.cyletec.internal.ContextSync.onSynced();
                return;
            case 25:
                CompletableTimeout.Callbacks.onTimeout();
                return;
            case 26:
                CompletableTimeout.Callbacks.onSourceComplete();
                return;
            case 27:
                ActivityRecognitionProvider.onUpdatesStopped();
                return;
            case 28:
                SampleSyncService.onSynced();
                return;
            default:
                ConfigRepository.onConfigSaved();
                return;
        }
    }
}
