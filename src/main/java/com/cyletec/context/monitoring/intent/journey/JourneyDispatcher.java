package com.cyletec.context.monitoring.intent.journey;

import android.location.Location;


import com.cyletec.internal.GroupsResponse;
import com.cyletec.internal.VibeStateStore;
import com.cyletec.internal.SdkMonitoringController;
import com.cyletec.internal.JourneyListResponse;
/* SensorUtils exists nowhere; the kinds that used it are noted out below
import com.cyletec.internal.SensorUtils;
*/
import com.cyletec.internal.IssueReport;
import com.cyletec.internal.JourneyBookmarkRepositoryImpl;
import com.cyletec.internal.ListResponse;
import com.cyletec.internal.AuthApiRepository;
import com.cyletec.internal.GeoRegionChecker;
import com.cyletec.internal.CompletableTimeout;
import com.cyletec.internal.TextDataResponse;
import com.cyletec.internal.UserStateRecord;
import com.cyletec.internal.ActivityRecognitionProvider;
import com.cyletec.internal.SampleSyncService;
import com.cyletec.internal.ConfigRepository;
import com.cyletec.internal.ActivityTransitionMonitor;
import com.cyletec.internal.UserStateTracker;
import com.cyletec.internal.WalkingActivityMonitor;
import com.cyletec.internal.ActivityMonitor;
import com.cyletec.internal.PlaceEntryMapper;
import com.cyletec.internal.BackupFileCache;
import com.cyletec.internal.JourneyNotifier;
import com.cyletec.internal.DepartureBoardResponse;
import com.cyletec.internal.NetworkConnectivitySource;
import com.cyletec.internal.ActivityMonitor2;
import com.cyletec.internal.TimelineRepository;
import com.cyletec.internal.FeedResponse;
import com.cyletec.internal.TimedEvent;
import com.cyletec.internal.ErrorResponse;
import com.cyletec.internal.VersionedTemplate;
import com.cyletec.internal.ApiErrors;
import com.cyletec.model.api.VibeApiCompletableCallback;
import com.cyletec.model.api.VibeState;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.timeline.TimelineEntry;
import com.google.android.gms.location.DetectedActivity;


import java.util.List;
import java.util.Map;


import io.reactivex.rxjava3.core.Single;





/**
 * Shared callback implementation; {@code kind} selects which target each callback forwards to.
 */
public final class JourneyDispatcher implements io.reactivex.rxjava3.functions.Function,
        io.reactivex.rxjava3.functions.Consumer, ApiErrors.ErrorHandler,
        io.reactivex.rxjava3.functions.Predicate, io.reactivex.rxjava3.functions.BiFunction, VibeApiCompletableCallback {

    /**
     * Every interface method here reads the same kind, but each distinguishes only some values;
     * any kind not named in a method's switch takes that method's default branch. An instance must
     * be built with the kind that matches the interface its caller uses, because the casts throw
     * ClassCastException on other argument types.
     */
    public final int kind;

    /**
     * Maps one value per kind. Kinds above 28, and negative ones, all reach the
     * DepartureBoardResponse branch.
     */
    @Override
    public Object apply(Object o) {
        switch (kind) {
            /* kinds 0 and 2 to 7: JourneyMonitor holds these lambdas privately and PlaceMonitor has none; no caller selects them
            case 0:
                return JourneyMonitor.forwardEmptyResultOnError((Throwable) o);
            */
            case 1:
                // Kinds 1, 15, 21 and 25 all turn a List into a Flowable in exactly the same way.
                return io.reactivex.rxjava3.core.Flowable.fromIterable((List) o);
            /*
            case 2:
                return JourneyMonitor.forwardArrivalIntent((Poi) o);
            case 3:
                return JourneyMonitor.forwardDepartureIntent((Poi) o);
            case 4:
                return JourneyMonitor.forwardEmptyOnError((Throwable) o);
            case 5:
                return com.cyletec.context.monitoring.place.PlaceMonitor.mapLocation((Location) o);
            case 6:
                return com.cyletec.context.monitoring.place.PlaceMonitor.mapPlaces((Map) o);
            case 7:
                return com.cyletec.context.monitoring.place.PlaceMonitor.mapPlaceList((List) o);
            */
            case 8:
                return com.cyletec.context.repo.impl.WaypointRepository.delegateErrorResult((Throwable) o);
            case 9:
                return com.cyletec.context.repo.impl.WaypointRepository.delegateIsPositive((Integer) o);
            case 10:
                return ((UserStateRecord) o).getState();
            case 11:
                return com.cyletec.context.repo.impl.WaypointRepository.delegateToCompletableResult((Boolean) o);
            case 12:
                return com.cyletec.data.repo.campaign.impl.CampaignRepositoryImpl.firstOfferOf((List) o);
            case 13:
                return com.cyletec.data.repo.campaign.impl.CampaignRepositoryImpl.streamItemsFor((GroupsResponse) o);
            case 14:
                return ((FeedResponse) o).getFeedItems();
            case 15:
                return io.reactivex.rxjava3.core.Flowable.fromIterable((List) o);
            case 16:
                return com.cyletec.data.repo.campaign.impl.CampaignRepositoryImpl.decodeBytesFor((TextDataResponse) o);
            case 17:
                return ((VersionedTemplate) o).getDetails();
            case 18:
                return com.cyletec.data.repo.context.impl.ContextRepository.accessFirstOrEmpty((List) o);
            case 19:
                return com.cyletec.data.repo.context.impl.ContextRepository.accessFirstRecord((List) o);
            case 20:
                // Kinds 20, 22, 24 and 26 share this ListResponse conversion.
                return ((ListResponse) o).getData();
            case 21:
                return io.reactivex.rxjava3.core.Flowable.fromIterable((List) o);
            case 22:
                return ((ListResponse) o).getData();
            case 23:
                return com.cyletec.data.repo.fact.impl.FactRepository.accessEmitEach((List) o);
            case 24:
                return ((ListResponse) o).getData();
            case 25:
                return io.reactivex.rxjava3.core.Flowable.fromIterable((List) o);
            case 26:
                return ((ListResponse) o).getData();
            case 27:
                return ((com.cyletec.data.api.model.routing.RoutingPoisResponse) o).getPois();
            case 28:
                return com.cyletec.data.repo.routing.impl.RoutingRepositoryImpl.toFutureResultOf((JourneyListResponse) o);
            default:
                return ((DepartureBoardResponse) o).getData();

        }
    }

    /**
     * Kinds 12 and 16 combine two Boolean flags. Every other kind merges two lists, so a Boolean
     * pair passed under another kind fails the List cast.
     */
    @Override
    public Object apply(Object first, Object second) {
        switch (kind) {
            /* kinds 12 and 16: their owners hold these lambdas privately; no caller selects them
            case 12:
                return ActivityRecognitionProvider.combineFlags((Boolean) first, (Boolean) second);
            case 16:
                return ActivityTransitionMonitor.combineFlags((Boolean) first, (Boolean) second);
            */
            default:
                return ActivityMonitor2.mergeLists((List) first, (List) second);
        }
    }

    public JourneyDispatcher(int i) {
        kind = i;
    }

    /**
     * Static and independent of kind. The message is checked first, then the OkHttp tag is set on
     * the shared log tree just before writing; keep this order.
     */
    public static void log(String message) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        timber.log.Timber.tag("OkHttp").d(message);
    }

    /**
     * Kind 10 handles SMS request errors; every other kind is treated as a verification error.
     */
    @Override
    public Single createResult(int code, ErrorResponse error) {
        switch (kind) {
            case 10:
                return AuthApiRepository.smsRequestErrorOf(code, error);
            default:
                return AuthApiRepository.verificationErrorOf(code, error);
        }
    }

    /**
     * Mostly error logging, but kinds 7, 15, 23 and 25 take a VibeState, a List, an IssueReport
     * and a records.CachedEntry. Kinds above 28 log a schedule error.
     */
    @Override
    public void accept(Object o) {
        switch (kind) {
            /* kinds 0 to 5: JourneyMonitor holds these lambdas privately and PlaceMonitor has none; no caller selects them
            case 0:
                JourneyMonitor.logIntentError((Throwable) o);
                return;
            case 1:
                JourneyMonitor.logArrivalError((Throwable) o);
                return;
            case 2:
                JourneyMonitor.logDepartureError((Throwable) o);
                return;
            case 3:
                JourneyMonitor.logMonitoringError((Throwable) o);
                return;
            case 4:
                com.cyletec.context.monitoring.place.PlaceMonitor.logLocationError((Throwable) o);
                return;
            case 5:
                com.cyletec.context.monitoring.place.PlaceMonitor.logPlaceError((Throwable) o);
                return;
            */
            case 6:
                com.cyletec.context.repo.impl.WaypointRepository.delegateIgnoreError((Throwable) o);
                return;
            case 7:
                VibeStateStore.onStateChanged((VibeState) o);
                return;
            case 8:
                SdkMonitoringController.accessIgnoreError((Throwable) o);
                return;
            case 9:
                SdkMonitoringController.accessSwallowError((Throwable) o);
                return;
            case 10:
                SdkMonitoringController.accessDropError((Throwable) o);
                return;
            case 11:
                SdkMonitoringController.accessDiscardError((Throwable) o);
                return;
            case 12:
                com.cyletec.internal.context.monitoring.journey.JourneyStateMonitor.__wrapMethod__handleError((Throwable) o);
                return;
            case 13:
                JourneyBookmarkRepositoryImpl.accessIgnoreError((Throwable) o);
                return;
            case 14:
                com.cyletec.internal.ActiveJourneyMonitor.runHandleError((Throwable) o);
                return;
            case 15:
                GeoRegionChecker.updateRegions((List) o);
                return;
            case 16:
                CompletableTimeout.TimeoutSubscriber.ignoreFailureStatic((Throwable) o);
                return;
            case 17:
                CompletableTimeout.TimeoutSubscriber.ignoreImmediateFailureStatic((Throwable) o);
                return;
            case 18:
                ConfigRepository.logErrorFor((Throwable) o);
                return;
            /* kinds 19 to 24 and 26 and above: ModuleController exists nowhere, and UserStateTracker,
               ActivityMonitor and JourneyNotifier hold these lambdas privately; no caller selects them
            case 19:
                com.cyletec.internal.ModuleController.logError((Throwable) o);
                return;
            case 20:
                UserStateTracker.logLoadError((Throwable) o);
                return;
            case 21:
                UserStateTracker.logSaveError((Throwable) o);
                return;
            case 22:
                UserStateTracker.logUpdateError((Throwable) o);
                return;
            case 23:
                ActivityMonitor.onIssue((IssueReport) o);
                return;
            case 24:
                ActivityMonitor.logError((Throwable) o);
                return;
            /* kind 25 (BackupFileCache.readOnce selects it): BackupFileCache has no such member and records.CachedEntry
               exists nowhere, so the value passes through untouched
            case 25:
                BackupFileCache.store((records.CachedEntry) o);
                return;
            case 26:

                JourneyNotifier.logShowError((Throwable) o);
                return;
            case 27:
                JourneyNotifier.logCancelError((Throwable) o);
                return;
            case 28:
                JourneyNotifier.logUpdateError((Throwable) o);
                return;
            default:
                JourneyNotifier.logScheduleError((Throwable) o);
                return;
            */
            default:
                return;
        }
    }

    // BiPredicate, Function3 and CompletableOnSubscribe below: NetworkConnectivitySource holds its lambda
    // privately, SampleSyncService has no runSync and SensorUtils exists nowhere; no caller selects them.
    /**
     * Ignores kind; both arguments must be SensingRecord instances.
     */
    /*
    @Override
    public boolean test(Object first, Object second) {
        return NetworkConnectivitySource.isSame((com.cyletec.data.persistence.model.sensing.SensingRecord) first,
                (com.cyletec.data.persistence.model.sensing.SensingRecord) second);
    }
    */

    /**
     * Ignores kind; all three arguments must be Boolean.
     */
    /*
    @Override
    public Boolean apply(Object first, Object second, Object third) {
        return SensorUtils.combineFlags((Boolean) first, (Boolean) second, (Boolean) third);
    }
    */

    /**
     * Ignores kind; the emitter is handed straight to SampleSyncService.runSync.
     */
    /*
    @Override
    public void subscribe(io.reactivex.rxjava3.core.CompletableEmitter emitter) {
        SampleSyncService.runSync(emitter);
    }
    */

    /**
     * Ignores kind.
     */
    @Override
    public void onComplete() {
        com.cyletec.internal.RxCallbacks.runEmptyAction();
    }

    /**
     * Kinds 4, 10 to 13, 16, 20 and 25, and any kind above 28, have no case here and reach the
     * TimelineEntry default.
     */
    @Override
    public boolean test(Object o) {
        switch (kind) {
            /* kinds 0 to 3 and 7 to 9: SensorUtils, StateFilters and ErrorFilter exist nowhere; no caller selects them
            case 0:
                return SensorUtils.isIgnoredError((Throwable) o);
            case 1:
                return SensorUtils.isRecentEvent((TimedEvent) o);
            case 2:
                return SensorUtils.isTrue((Boolean) o);
            case 3:
                return SensorUtils.hasLocation((Location) o);
            */
            case 5:
                return JourneyBookmarkRepositoryImpl.accessIsPositive((Integer) o);
            case 6:
                return JourneyBookmarkRepositoryImpl.accessIsAboveZero((Integer) o);
            /*
            case 7:
                return com.cyletec.internal.StateFilters.isEnabled((Boolean) o);
            case 8:
                return com.cyletec.internal.StateFilters.isDisabled((Boolean) o);
            case 9:
                return com.cyletec.internal.ErrorFilter.isHandled((Throwable) o);
            */
            case 14:
                return ConfigRepository.isRecoverableFor((Throwable) o);
            case 15:
                return ConfigRepository.isRetryableFor((Throwable) o);
            /* kinds 17 to 19: their owners hold these lambdas privately; no caller selects them
            case 17:
                return WalkingActivityMonitor.isActive((TimedEvent) o);
            case 18:
                return ActivityMonitor.isIgnorable((Throwable) o);
            case 19:
                return PlaceEntryMapper.isExpected((Throwable) o);
            */
            case 21:
                return ActivityMonitor2.acceptsActivity((DetectedActivity) o);
            case 22:
                return ActivityMonitor2.acceptsTransition((DetectedActivity) o);
            case 23:
                return ActivityMonitor2.hasEntries((List) o);
            case 24:
                return ActivityMonitor2.isEmptyList((List) o);
            case 26:
                return TimelineRepository.isWaypoint((TimelineEntry) o);
            case 27:
                return TimelineRepository.hasKnownActivity((TimelineEntry) o);
            default:
                return TimelineRepository.isJourneyLeg((TimelineEntry) o);

        }
    }
}
