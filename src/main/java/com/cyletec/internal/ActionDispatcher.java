package com.cyletec.internal;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;

import com.cyletec.data.model.source.ActivityLog;
import com.cyletec.internal.sensing.impl.SensingManager;
import com.cyletec.internal.sensing.location.LocationTracker;
import com.cyletec.internal.sensing.location.TransitNodeSensor;
/* kind 14's owner is BeaconSensor; kind 15's exists nowhere
import com.cyletec.internal.sensing.monitoring.impl.MonitoringManager;
import com.cyletec.internal.sensing.monitoring.impl.location.GeofenceMonitor;
*/
import com.cyletec.internal.sensing.monitoring.impl.motion.MotionMonitor;
import com.cyletec.model.api.VibeApiObserver;
import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.UserPlace;

import java.io.File;
import java.time.LocalDateTime;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the callback selected by kind with the two captured arguments.
 */
public final class ActionDispatcher implements CompletableOnSubscribe, Consumer, Function {
    /**
     * The kind picks the branch, and each branch casts firstArg, secondArg and the call argument
     * to its own types. A kind used with other types fails at the cast with ClassCastException.
     */
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public ActionDispatcher(int kind, Object firstArg, Object secondArg) {
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.kind = kind;
    }
    /**
     * The kind is fixed at 1. j() passes that 1 on to awaitInitStatic together with the captured
     * TimeUnit.
     */
    public ActionDispatcher(SdkMonitoringController init, TimeUnit timeUnit) {
        this.firstArg = init; this.kind = 1; this.secondArg = timeUnit;
    }
    @Override
    public void accept(Object e) {
        // Kinds 0 and 1 have their own branches. Every other kind goes to
        // ObserverRegistry2.forwardError.
        switch (kind) {
            case 0: ((BackupFileCache<?>) firstArg).logReadFailure((File) secondArg, (Throwable) e); return;
            case 1: ((ObserverRegistry) firstArg).onObserverError((VibeApiObserver) secondArg, (Throwable) e); return;
            default: ((ObserverRegistry2) firstArg).unregisterOnError((VibeApiObserver) secondArg, (Throwable) e); return;
        }
    }
    @Override public Object apply(Object p1) {
        // Any kind above 28 falls through to buildNudgeModelOf.
        switch (kind) {
            case 0: return ((JourneyNotifier) firstArg).maybeUpcoming((LocalDateTime) secondArg, (List) p1);
            // Kinds 1 and 3 use the same types in swapped roles. Kind 1 captures the place and
            // receives the state. Kind 3 captures the state and receives the place.
            /* kinds 1 to 3: PlaceEntryState exists nowhere and UserPlaceRepository holds no such lambdas; no caller selects them
            case 1: return UserPlaceRepository.toEntryState((PlaceEntryState) p1, (UserPlaceRepository) firstArg, (UserPlace) secondArg);
            case 2: return UserPlaceRepository.invokeMatchPlaces((UserPlaceRepository) firstArg, (PlaceDao) secondArg, (List) p1);
            case 3: return UserPlaceRepository.toEntryStateStatic((PlaceEntryState) secondArg, (UserPlaceRepository) firstArg, (UserPlace) p1);
            */
            case 4: return WorkScheduler.invokeHandlerOf((Bundle) firstArg, (Context) secondArg, (ContextFlagProvider) p1);
            case 5: return ((ImageCache) firstArg).storeBitmap((String) secondArg, (Bitmap) p1);
            case 6: return ((ImageCache) firstArg).saveBitmap((Uri) secondArg, (Bitmap) p1);
            case 7: return SensingManager.startLocationWorkStatic((SensingManager) firstArg, (Context) secondArg, (Boolean) p1);
            case 8: return SensingManager.selectRegistrationsStatic((SensingManager) firstArg, (Set) secondArg, (SensingState) p1);
            /* kind 9: LocationTracker holds no such lambda; no caller selects it
            case 9: return LocationTracker.filterLocation((LocationTracker) firstArg, (LocationSource) secondArg, (Location) p1);
            */
            case 10: return TransitNodeSensor.callDiffNodes((TransitNodeSensor) firstArg, (Collection) secondArg, (Map) p1);
            case 11: return TransitNodeSensor.callRefreshNodes((TransitNodeSensor) firstArg, (MonitoringConfig3) secondArg, (List) p1);
            case 12: return TransitNodeSensor.callResolveNodes((TransitNodeSensor) firstArg, (Geofence) secondArg, (MonitoringConfig3) p1);
            case 13: return TransitNodeSensor.callMatchNodes((GeoCoordinates) firstArg, (Set) secondArg, (BoundingBox) p1);
            case 14: return com.cyletec.internal.sensing.monitoring.impl.BeaconSensor.accessStartForStrategy((com.cyletec.internal.sensing.monitoring.impl.BeaconSensor) firstArg, (MonitoringStrategy) secondArg, (Boolean) p1);
            /* kinds 15 and 16: GeofenceMonitor and ActivityLog.Activity2 exist nowhere; no caller selects them
            case 14: return MonitoringManager.invokeStrategy((MonitoringManager) firstArg, (MonitoringStrategy) secondArg, (Boolean) p1);
            case 15: return GeofenceMonitor.invokeLocationCheck((GeofenceMonitor) firstArg, (GeofenceTransition) secondArg, (CircularRegion2) p1);
            case 16: return MotionMonitor.invokeMotion((MotionMonitor) firstArg, (ActivityLog) secondArg, (ActivityLog.ActivityEntry) p1);
            */
            case 17: return RegionTracker.buildRegionsStatic((RegionTracker) firstArg, (Location) secondArg, (Map) p1);
            case 18: return RegionTracker.trackSnapshotStatic((RegionTracker) firstArg, (SnapshotState) secondArg, (LocationFix) p1);
            // The captured arguments are passed in reverse order here: secondArg comes first.
            case 19: return StateSync.observeEnabled((ActivityMonitor) secondArg, (StateSync) firstArg, (Boolean) p1);
            case 20: return StateSync.createJob((StateSync) firstArg, (IssueReport) secondArg, (TelemetryConfig) p1);
            case 21: return RetrofitCallAdapters.invokeCallPublic((RetrofitCallAdapters.ResponseFunction) firstArg, (String) secondArg, p1);
            case 22: return AuthManager.buildCredentialsToken((String) firstArg, (String) secondArg, (JwtTokenData) p1);
            case 23: return ((AuthManager) firstArg).storeTokenForSubject((TokenResponse) secondArg, (String) p1);
            case 24: return ((NudgeManager) firstArg).redeemOffer((ServiceHolder) secondArg, (BinaryPayload) p1);
            case 25: return JourneyRepositoryImpl2.callSaveIfNew((JourneyRepositoryImpl2) firstArg, (VibeJourney) secondArg, (Boolean) p1);
            case 26: return FeedRepositoryImpl.lambdaLoadJourneyGroup((FeedRepositoryImpl) firstArg, (FeedGroup2) secondArg, (List) p1);
            case 27: return FeedRepositoryImpl.lambdaBuildJourneyItem((FeedResponse2) firstArg, (AtomicInteger) secondArg, (FeedEntry) p1);
            case 28: return FeedRepositoryImpl.lambdaBuildShimGroup((FeedGroup2) firstArg, (List) secondArg, (VibeJourney) p1);
            default: return FeedRepositoryImpl.lambdaBuildNudgeModel((FeedEntry) firstArg, (AtomicInteger) secondArg, (List) p1);
        }
    }
    // Left out: g(), the critical section of the Firebase transport runtime's scheduler that R8
    // merged here (j6.i_2/d6.i_2/j6.d_2 are that library's internals, not its public API); no
    // code of this tree selects it:
    //   j6.i_2 owner = (j6.i_2) firstArg; d6.i_2 context = (d6.i_2) secondArg;
    //   ((j6.d_2) owner.d).a(context, kind + 1, false); return null;
    /**
     * The kind is forwarded as a plain value and selects no branch.
     */
    // Left out: a LegalRepository that no file of the tree holds and no caller selects:
    //   public void i(CompletableEmitter emitter) { LegalRepository.invokeEmitLegal((LegalRepository) firstArg, (LegalConfig) secondArg, kind, emitter); }
    @Override public void subscribe(CompletableEmitter emitter) { SdkMonitoringController.accessAwaitInitialization((SdkMonitoringController) firstArg, kind, (TimeUnit) secondArg, emitter); }
}
