package com.cyletec.context.monitoring.intent.journey;

import android.location.Location;


import com.cyletec.internal.GroupsResponse;
import com.cyletec.internal.VibeStateStore;
import com.cyletec.internal.SdkMonitoringController;
import com.cyletec.internal.JourneyListResponse;
import com.cyletec.internal.SensorUtils;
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
public final class JourneyDispatcher implements io.reactivex.rxjava3.functions.Function, io.reactivex.rxjava3.functions.BiPredicate,
        io.reactivex.rxjava3.core.CompletableOnSubscribe, io.reactivex.rxjava3.functions.Consumer, ApiErrors.ErrorHandler,
        io.reactivex.rxjava3.functions.Predicate, io.reactivex.rxjava3.functions.BiFunction, VibeApiCompletableCallback,
        io.reactivex.rxjava3.functions.Function3 {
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
            case 0:
                return JourneyMonitor.forwardEmptyResultOnError((Throwable) o);
            case 1:
                // Kinds 1, 15, 21 and 25 all turn a List into a Flowable in exactly the same way.
                return io.reactivex.rxjava3.core.Flowable.fromIterable((List) o);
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
            case 8:
                return com.cyletec.context.repo.impl.WaypointRepository.delegateErrorResult((Throwable) o);
            case 9:
                return com.cyletec.context.repo.impl.WaypointRepository.delegateIsPositive((Integer) o);
            case 10:
                return ((UserStateRecord) o).toState();
            case 11:
                return com.cyletec.context.repo.impl.WaypointRepository.delegateToCompletableResult((Boolean) o);
            case 12:
                return com.cyletec.data.repo.campaign.impl.CampaignRepositoryImpl.mapCampaigns((List) o);
            case 13:
                return com.cyletec.data.repo.campaign.impl.CampaignRepositoryImpl.mapGroups((GroupsResponse) o);
            case 14:
                return ((FeedResponse) o).toModel();
            case 15:
                return io.reactivex.rxjava3.core.Flowable.fromIterable((List) o);
            case 16:
                return com.cyletec.data.repo.campaign.impl.CampaignRepositoryImpl.mapTextData((TextDataResponse) o);
            case 17:
                return ((VersionedTemplate) o).toModel();
            case 18:
                return com.cyletec.data.repo.context.impl.ContextRepositoryImpl.mapContexts((List) o);
            case 19:
                return com.cyletec.data.repo.context.impl.ContextRepositoryImpl.mapContextEntries((List) o);
            case 20:
                // Kinds 20, 22, 24 and 26 share this ListResponse conversion.
                return ((ListResponse) o).toModel();
            case 21:
                return io.reactivex.rxjava3.core.Flowable.fromIterable((List) o);
            case 22:
                return ((ListResponse) o).toModel();
            case 23:
                return com.cyletec.data.repo.fact.impl.FactRepositoryImpl.mapFacts((List) o);
            case 24:
                return ((ListResponse) o).toModel();
            case 25:
                return io.reactivex.rxjava3.core.Flowable.fromIterable((List) o);
            case 26:
                return ((ListResponse) o).toModel();
            case 27:
                return ((com.cyletec.data.api.model.routing.RoutingPoisResponse) o).toModel();
            case 28:
                return com.cyletec.data.repo.routing.impl.RoutingRepositoryImpl.mapJourneys((JourneyListResponse) o);
            default:
                return ((DepartureBoardResponse) o).toModel();
        }
    }

    /**
     * Kinds 12 and 16 combine two Boolean flags. Every other kind merges two lists, so a Boolean
     * pair passed under another kind fails the List cast.
     */
    @Override
    public Object apply(Object first, Object second) {
        switch (kind) {
            case 12:
                return ActivityRecognitionProvider.combineFlags((Boolean) first, (Boolean) second);
            case 16:
                return ActivityTransitionMonitor.combineFlags((Boolean) first, (Boolean) second);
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
                return AuthApiRepository.handleSmsRequestError(code, error);
            default:
                return AuthApiRepository.handleVerificationError(code, error);
        }
    }

    /**
     * Mostly error logging, but kinds 7, 15, 23 and 25 take a VibeState, a List, an IssueReport
     * and a records.CachedEntry. Kinds above 28 log a schedule error.
     */
    @Override
    public void accept(Object o) {
        switch (kind) {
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
            case 6:
                com.cyletec.context.repo.impl.WaypointRepository.delegateIgnoreError((Throwable) o);
                return;
            case 7:
                VibeStateStore.onStateChanged((VibeState) o);
                return;
            case 8:
                SdkMonitoringController.logStartError((Throwable) o);
                return;
            case 9:
                SdkMonitoringController.logStopError((Throwable) o);
                return;
            case 10:
                SdkMonitoringController.logSyncError((Throwable) o);
                return;
            case 11:
                SdkMonitoringController.logRefreshError((Throwable) o);
                return;
            case 12:
                com.cyletec.internal.context.monitoring.journey.JourneyContextMonitor.logError((Throwable) o);
                return;
            case 13:
                JourneyBookmarkRepositoryImpl.logError((Throwable) o);
                return;
            case 14:
                com.cyletec.internal.ContextSync.logError((Throwable) o);
                return;
            case 15:
                GeoRegionChecker.updateRegions((List) o);
                return;
            case 16:
                CompletableTimeout.Callbacks.logTimeoutError((Throwable) o);
                return;
            case 17:
                CompletableTimeout.Callbacks.logSourceError((Throwable) o);
                return;
            case 18:
                ConfigRepository.logError((Throwable) o);
                return;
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
        }
    }

    /**
     * Ignores kind; both arguments must be SensingRecord instances.
     */
    @Override
    public boolean test(Object first, Object second) {
        return NetworkConnectivitySource.isSame((com.cyletec.data.persistence.model.sensing.SensingRecord) first,
                (com.cyletec.data.persistence.model.sensing.SensingRecord) second);
    }

    /**
     * Ignores kind; all three arguments must be Boolean.
     */
    @Override
    public Boolean apply(Object first, Object second, Object third) {
        return SensorUtils.combineFlags((Boolean) first, (Boolean) second, (Boolean) third);
    }

    /**
     * Ignores kind; the emitter is handed straight to SampleSyncService.runSync.
     */
    @Override
    public void subscribe(io.reactivex.rxjava3.core.CompletableEmitter emitter) {
        SampleSyncService.runSync(emitter);
    }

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
            case 0:
                return SensorUtils.isIgnoredError((Throwable) o);
            case 1:
                return SensorUtils.isRecentEvent((TimedEvent) o);
            case 2:
                return SensorUtils.isTrue((Boolean) o);
            case 3:
                return SensorUtils.hasLocation((Location) o);
            case 5:
                return JourneyBookmarkRepositoryImpl.checkCount((Integer) o);
            case 6:
                return JourneyBookmarkRepositoryImpl.checkLimit((Integer) o);
            case 7:
                return com.cyletec.internal.StateFilters.isEnabled((Boolean) o);
            case 8:
                return com.cyletec.internal.StateFilters.isDisabled((Boolean) o);
            case 9:
                return com.cyletec.internal.ErrorFilter.isHandled((Throwable) o);
            case 14:
                return ConfigRepository.isNetworkError((Throwable) o);
            case 15:
                return ConfigRepository.isRetryable((Throwable) o);
            case 17:
                return WalkingActivityMonitor.isActive((TimedEvent) o);
            case 18:
                return ActivityMonitor.isIgnorable((Throwable) o);
            case 19:
                return PlaceEntryMapper.isExpected((Throwable) o);
            case 21:
                return ActivityMonitor2.acceptsActivity((DetectedActivity) o);
            case 22:
                return ActivityMonitor2.acceptsTransition((DetectedActivity) o);
            case 23:
                return ActivityMonitor2.hasEntries((List) o);
            case 24:
                return ActivityMonitor2.isEmptyList((List) o);
            case 26:
                return TimelineRepository.hasPlace((TimelineEntry) o);
            case 27:
                return TimelineRepository.hasRoute((TimelineEntry) o);
            default:
                return TimelineRepository.hasDetails((TimelineEntry) o);
        }
    }
}
