package com.cyletec.context.monitoring.intent.journey;

import com.cyletec.internal.SdkMonitoringController;
/* SensorUtils exists nowhere; the kinds that used it are noted out below
import com.cyletec.internal.SensorUtils;
*/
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
            /* kinds 0 to 5: JourneyMonitor holds these lambdas privately and PlaceMonitor has none; no caller selects them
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
            */
            case 6:
                com.cyletec.data.repo.context.impl.ContextRepository.accessNoop();
                return;
            case 7:
                com.cyletec.data.repo.metrics.impl.MetricsRepository.callIgnoreCancel();
                return;
            /* kind 8: SensingRepository holds this lambda privately; no caller selects it
            case 8:
                com.cyletec.data.repo.sensing.impl.SensingRepositoryImpl.onSamplesStored();
                return;
            */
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
                SdkMonitoringController.accessNoOp();
                return;
            case 14:
                SdkMonitoringController.accessDoNothing();
                return;
            case 15:
                SdkMonitoringController.accessSkipAction();
                return;
            case 16:
                SdkMonitoringController.accessIdleAction();
                return;
            case 17:
                SdkMonitoringController.accessEmptyAction();
                return;
            case 18:
                SdkMonitoringController.accessIgnoreAction();
                return;
            case 19:
                SdkMonitoringController.accessPassAction();
                return;
            case 20:
                com.cyletec.internal.context.monitoring.journey.JourneyStateMonitor.__wrapMethod__noop();
                return;
            /* kinds 21 to 23: SensorUtils exists nowhere; no caller selects them
            case 21:
                SensorUtils.onSensorsStarted();
                return;
            case 22:
                SensorUtils.onSensorsStopped();
                return;
            case 23:
                SensorUtils.onSensorsReset();
                return;
            */
            case 24:
                com.cyletec.internal.ActiveJourneyMonitor.runNoOp();
                return;
            case 25:
                CompletableTimeout.TimeoutSubscriber.ignoreCompletionStatic();
                return;
            case 26:
                CompletableTimeout.TimeoutSubscriber.ignoreImmediateCompletionStatic();
                return;
            /* kinds 27 and 28: ActivityRecognitionProvider has no such lambda and SampleSyncService holds its
               lambda privately; no caller selects them
            case 27:
                ActivityRecognitionProvider.onUpdatesStopped();
                return;
            case 28:
                SampleSyncService.onSynced();
                return;
            */
            default:
                ConfigRepository.noopStatic();
                return;

        }
    }
}
