/*
 * Packs a deferred call into an RxJava Action. The kind picked at construction selects one branch
 * of run, which casts the two stored values to that branch's types and passes them to a static
 * helper, or for kind 0 straight to Room's invalidation tracker. Nothing is checked when the
 * object is built, so a mismatch between kind and values only shows up as a ClassCastException
 * when run executes. An instance holds no other state, and each call to run repeats the same
 * forwarded call.
 */
package app.runtime;

import android.content.Context;
import android.location.Location;

import androidx.room.RoomDatabase;
import androidx.room.InvalidationTracker;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import com.cyletec.internal.ClientConfig;
import com.cyletec.internal.ImageDiskCache;
import com.cyletec.internal.TableKind;
import com.cyletec.internal.RoomTransactions;
import com.cyletec.internal.IntentExpiryController;
import com.cyletec.internal.SdkMonitoringController;
import com.cyletec.internal.ServiceState;
import com.cyletec.internal.SensingMode;
import com.cyletec.internal.ContextCleanupAction;
import com.cyletec.internal.LocationPoint;
import com.cyletec.internal.SampleSyncService;
import com.cyletec.internal.ConfigRepository;
import com.cyletec.internal.JourneyBookmarkManager;
import com.cyletec.internal.UserStateTracker;
import com.cyletec.internal.ActivityMonitor;
import com.cyletec.internal.BackupFileCache;
import com.cyletec.internal.JourneyNotifier;
import com.cyletec.internal.BaseSensor;
import com.cyletec.internal.NotificationHandler;
import com.cyletec.internal.JsonFileStore;
import com.cyletec.internal.ObjectFileStore;
import com.cyletec.internal.MonitoringConfig2;
import com.cyletec.internal.SdkSettings;
import com.cyletec.internal.MonitoringConfig3;
import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.model.domain.context.ActiveJourneyState;
import com.cyletec.model.domain.context.UserStateInfo;

import java.util.List;
/* the types of kinds 15, 16 and 22, which exist nowhere
import app.functions.Callback;
import com.cyletec.internal.LocationRecorder;
*/
/**
 * Action that forwards to one of several functions, selected by kind,
 * with the two captured values.
 */
public final class RunnableDispatch implements Action {
    /**
     * Selects the branch in run. Any value without its own case falls to the default branch,
     * including 1, 15, 16 and 22 as well as any negative kind or any kind above 28.
     */
    public final int kind;
    /**
     * Usually the receiver of the forwarded call. For kind 0 it is the RoomDatabase, and for kind
     * 12 it is a MonitoringConfig2.Editor rather than a controller.
     */
    public final Object first;
    /**
     * The argument of the forwarded call. Its expected type depends on kind, and kinds 23, 28 and
     * the default take it without a cast.
     */
    public final Object second;

    /**
     * Stores the three values as given, with no casts or null checks, so a mismatched or null
     * value is only found when run executes.
     */
    public RunnableDispatch(
            int i,
            Object obj,
            Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                // The observer is removed by instance, so second must be the same observer object
                // that was registered on this database's tracker for the registration to end.
                RoomDatabase db = (RoomDatabase) first;
                InvalidationTracker.Observer observer = (InvalidationTracker.Observer) second;
                db.getInvalidationTracker().removeObserver(observer);
            }
            /* kind 1: ConfigSync exists nowhere; no caller selects it
            case 1 -> com.cyletec.data.config.impl.ConfigSync.applyClientConfig((SdkSettings.Builder) first, (ClientConfig) second);
            */
            case 2 -> com.cyletec.data.persistence.file.impl.BitmapCache.evictBitmap((com.cyletec.data.persistence.file.impl.BitmapCache) first, (String) second);
            case 3 -> com.cyletec.data.persistence.room.util.TableChangeObserver.removeObserverFor((com.cyletec.data.persistence.room.util.TableChangeObserver) first, (InvalidationTracker.Observer) second);
            case 4 -> com.cyletec.data.repo.fact.impl.FactRepository.accessPublish((com.cyletec.data.repo.fact.impl.FactRepository) first, (TableKind) second);
            case 5 -> com.cyletec.data.source.location.gms.GmsLocationMonitor.accessSetMode((com.cyletec.data.source.location.gms.GmsLocationMonitor) first, (SensingMode) second);
            case 6 -> com.cyletec.data.source.location.gms.GmsLocationMonitor.accessStopMonitoring((com.cyletec.data.source.location.gms.GmsLocationMonitor) first, (CompositeDisposable) second);
            case 7 -> com.cyletec.data.source.location.gms.GeofenceLocationSource.releaseDisposables((com.cyletec.data.source.location.gms.GeofenceLocationSource) first, (CompositeDisposable) second);
            case 8 -> ImageDiskCache.invokeRemoveEntry((ImageDiskCache) first, (String) second);
            case 9 -> RoomTransactions.execute((RoomTransactions) first, (Runnable) second);
            case 10 -> IntentExpiryController.releaseDisposables((IntentExpiryController) first, (CompositeDisposable) second);
            // Kinds 11 and 12 both go through SdkMonitoringController, but only kind 11 passes the
            // controller itself as first.
            case 11 -> SdkMonitoringController.accessApplyFlag((SdkMonitoringController) first, (Boolean) second);
            case 12 -> SdkMonitoringController.accessApplyStrategyToEditor((MonitoringConfig2.Editor) first, (MonitoringStrategy) second);
            case 13 -> com.cyletec.internal.context.monitoring.journey.JourneyStateMonitor.__wrapMethod__applyJourneyState((com.cyletec.internal.context.monitoring.journey.JourneyStateMonitor) first, (ActiveJourneyState) second);
            case 14 -> com.cyletec.internal.context.monitoring.journey.JourneyStateMonitor.__wrapMethod__processLocation((com.cyletec.internal.context.monitoring.journey.JourneyStateMonitor) first, (Location) second);
            /* kinds 15 and 16: LocationRecorder exists nowhere; no caller selects them
            case 15 -> LocationRecorder.applyFlag((LocationRecorder) first, (Boolean) second);
            case 16 -> LocationRecorder.recordPoint((LocationRecorder) first, (LocationPoint) second);
            */
            case 17 -> ContextCleanupAction.runCleanup((ContextCleanupAction) first, (Context) second);
            case 18 -> SampleSyncService.compressSamplesOf((SampleSyncService) first, (List) second);
            case 19 -> ConfigRepository.publishStateFor((ConfigRepository) first, (MonitoringConfig3) second);
            case 20 -> JourneyBookmarkManager.clearSyncFor((JourneyBookmarkManager) first, (Disposable) second);
            case 21 -> UserStateTracker.scheduleExpiryFor((UserStateTracker) first, (UserStateInfo) second);
            /* kind 22: app.functions.Callback exists nowhere; no caller selects it
            case 22 -> ActivityMonitor.register((ActivityMonitor) first, (Callback) second);
            */
            // The second value is passed uncast, so any object is accepted here and its type is
            // left to the callee.
            case 23 -> BackupFileCache.accessWriteValue((BackupFileCache) first, second);
            case 24 -> JourneyNotifier.recordSensingOf((JourneyNotifier) first, (MonitoringConfig3) second);
            case 25 -> JourneyNotifier.emitNotificationOf((JourneyNotifier) first, (com.cyletec.data.model.notification.NotificationContent) second);
            case 26 -> BaseSensor.emitStateOf((BaseSensor) first, (ServiceState) second);
            case 27 -> NotificationHandler.handleNotificationOf((NotificationHandler) first, (com.cyletec.data.model.notification.NotificationContent.Builder) second);
            // Like the default branch, kind 28 forwards second without a cast and leaves the type
            // check to JsonFileStore.
            case 28 -> JsonFileStore.writeValueOf((JsonFileStore) first, second);
            // Reached by kind 29 and every unlisted kind. For example, kind 1 lands here and casts
            // first to ObjectFileStore, so a first of any other type throws ClassCastException.
            default -> ObjectFileStore.writeToFileOf((ObjectFileStore) first, second);
        }
    }
}
