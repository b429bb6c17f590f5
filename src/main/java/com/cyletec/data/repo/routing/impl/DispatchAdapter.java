package com.cyletec.data.repo.routing.impl;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import android.location.Location;

import com.cyletec.data.persistence.model.sensing.ActivityRecord;
import com.cyletec.data.repo.sensing.impl.SensingRepository;
import com.cyletec.data.source.device.PowerDataSource;
import com.cyletec.data.source.location.gms.GeofenceLocationSource;
import com.cyletec.internal.ActivityLevel;
import com.cyletec.internal.ApiRequestInterceptor;
import com.cyletec.internal.CircularRegion2;
import com.cyletec.internal.CommunityListResponse;
import com.cyletec.internal.DataListResponse;
import com.cyletec.internal.FeedRepositoryImpl;
import com.cyletec.internal.IntentExpiryController;
import com.cyletec.internal.MetricsJobManager;
import com.cyletec.internal.NudgeManager;
import com.cyletec.internal.Observation;
import com.cyletec.internal.ProfileHighlightsResponse;
import com.cyletec.internal.ProfileRepositoryImpl;
import com.cyletec.internal.RegionTracker;
import com.cyletec.internal.StopList;
import com.cyletec.internal.RxCallbacks;
import com.cyletec.internal.SensingState;
import com.cyletec.internal.ProfileResponse;
import com.cyletec.internal.UserProfileResponse;
import com.cyletec.internal.AuthManager;
import com.cyletec.internal.sensing.impl.SensingManager;
import com.cyletec.internal.sensing.location.LocationTracker;
import com.cyletec.internal.sensing.location.TransitNodeSensor;
import com.cyletec.internal.sensing.monitoring.impl.motion.MotionMonitor;
import com.cyletec.internal.sensing.monitoring.impl.motion.StepsMonitor;
import com.cyletec.model.api.VibeApiCompletableCallback;
import com.cyletec.model.api.VibeApiSingleCallback;
import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;
import com.cyletec.model.domain.feed.FeedContent;
import com.cyletec.model.domain.feed.FeedGroup;
import com.cyletec.vibe.Auth;
import com.cyletec.vibe.Bookmarks;

import java.util.List;

import com.cyletec.internal.DepartureListPayload;
import com.cyletec.internal.TransportTripPayload;
/* the owners of the kinds and members noted out below, which exist nowhere
import com.cyletec.internal.ItemsResponse;
import com.cyletec.internal.LocationTrackingRepository;
import com.cyletec.internal.ObservationBatch;
import com.cyletec.internal.ResultEnvelope;
import com.cyletec.internal.ResultSink;
import com.cyletec.internal.RetryPolicy;
import com.cyletec.internal.SensorData;
import com.cyletec.internal.ValueHolder;
import com.cyletec.internal.ValueSink;
*/


import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * Shared implementation of several callback and function interfaces; the behaviour of each
 * method is selected by {@link #kind}.
 */
public final class DispatchAdapter
        implements Function, Predicate, BiFunction, Consumer {
    /**
     * One value selects the branch in every interface method at once, so renumbering a kind
     * changes what an instance does as a function, consumer, callback and predicate alike.
     */
    public final int kind;

    /**
     * No range is checked. Any int is accepted, and a kind a method does not list falls into that
     * method's default branch.
     */
    public DispatchAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Each kind casts the argument to a fixed type. Passing a value of another type throws
     * ClassCastException at the cast rather than returning a result.
     */
    @Override
    public Object apply(Object obj) {
        switch (kind) {
            case 0:
                return RoutingRepositoryImpl.toFutureOf((StopList) obj);
            case 1:
                return ((DepartureListPayload) obj).getDepartures();
            case 2:
                return ((TransportTripPayload) obj).getTrip();
            case 3:
                // Kinds 3, 14 and 16 run the same conversion, and so do kinds 24 and 25. They stay
                // separate numbers because the same numbers choose different branches in the other
                // methods.
                return Observable.fromIterable((List) obj);
            /* kinds 4 to 7: SensorData exists nowhere and SensingRepository holds no such lambdas; no caller selects them
            case 4:
                return ((SensorData) obj).getSource();
            case 5:
                // The type is written fully qualified because the simple name b_2 already refers
                // to the imported sf.b_2.
                return SensingRepository.replayFor((jg.b_2) obj);
            case 6:
                return SensingRepository.toRecordList((List) obj);
            case 7:
                return SensingRepository.convertSample((SensorData) obj);
            */
            case 8:
                return ((Observation) obj).getTimestamp();
            /* kinds 9 to 11: ObservationBatch exists nowhere and Observation and SensingRepository hold no such members;
               no caller selects them
            case 9:
                return ((ObservationBatch) obj).getObservations();
            case 10:
                return ((Observation) obj).getValue();
            case 11:
                return SensingRepository.convertToSource((Observation) obj);
            */
            case 12:
                // The primitive long time is boxed to Long for the Object return, as are the
                // boolean results of kinds 15 and 28.
                return ((Location) obj).getTime();
            case 13:
                return GeofenceLocationSource.toGeofenceOf((CircularRegion2) obj);
            case 14:
                return Observable.fromIterable((List) obj);
            case 15:
                return ((CircularRegion2) obj).isEnabled();
            case 16:
                return Observable.fromIterable((List) obj);
            case 17:
                return ((DataListResponse) obj).getItems();
            case 18:
                return IntentExpiryController.timerOf((Long) obj);
            case 19:
                return ProfileRepositoryImpl.callWrapImportedProfile((UserProfileResponse) obj);
            case 20:
                return ProfileRepositoryImpl.callToSuccessResult((CommunityListResponse) obj);
            case 21:
                return ProfileRepositoryImpl.callToSuccessPayload((ProfileHighlightsResponse) obj);
            case 22:
                return ProfileRepositoryImpl.callMapProfileError((Throwable) obj);
            case 23:
                return ProfileRepositoryImpl.callWrapProfileSuccess((UserProfileResponse) obj);
            case 24:
                return ((ProfileResponse) obj).getProfile();
            case 25:
                return ((ProfileResponse) obj).getProfile();
            case 26:
                return ProfileRepositoryImpl.callMapProfileErrorOrEmpty((Throwable) obj);
            /* kind 27: ValueHolder exists nowhere; no caller selects it
            case 27:
                return ((ValueHolder) obj).getValue();
            */
            default:
            case 28:
                return ((PowerDataSource.PowerState) obj).isIgnoringBatteryOptimizations();
            /* every other kind: LocationTrackingRepository exists nowhere; no caller selects one
            default:
                // This catches every kind from 29 upward and any negative kind. The cast names
                // Flowable to keep it apart from the imported Function.
                return LocationTrackingRepository.observeOutcomes((Flowable) obj);
            */
        }
    }

    /**
     * Only kinds 5, 12, 14 and 17 have their own combiner. Every other kind builds a FeedContent
     * from the two lists.
     */
    @Override
    public Object apply(Object obj, Object obj2) {
        switch (kind) {
            case 5:
                return SensingManager.accessMapActivityState((SensingState) obj, (ActivityLevel) obj2);
            case 12:
                return TransitNodeSensor.callConcatLists((List) obj, (List) obj2);
            case 14:
                return MotionMonitor.keepIfUnchangedOf((ActivityRecord) obj, (ActivityRecord) obj2);
            case 17:
                return RegionTracker.pickNewer((Location) obj, (Location) obj2);
            default:
                return new FeedContent((List) obj, (List) obj2);
        }
    }

    @Override
    public void accept(Object obj) {
        // Kinds 0 to 5 route an item to a specific handler. Any other kind passes it to
        // ResultSink.
        switch (kind) {
            case 0:
                SensingManager.accessIgnoreError((Throwable) obj);
                return;
            case 1:
                LocationTracker.reportError((Throwable) obj);
                return;
            case 2:
                LocationTracker.ignoreErrorFor((Throwable) obj);
                return;
            case 3:
                RegionTracker.reportError((Throwable) obj);
                return;
            case 4:
                RegionTracker.ignoreError((Throwable) obj);
                return;
            /* kind 5 and every other kind: ValueSink and ResultSink exist nowhere; no caller selects them
            case 5:
                ValueSink.consume(obj);
                return;
            default:
                ResultSink.consume(obj);
                return;
            */
        }
    }

    /**
     * This ignores kind, so every instance gives the same three-argument result.
     */
    // Function3, onComplete and onSuccess below: NudgeManager, Auth and Bookmarks hold no such members and RxCallbacks
    // has no consumeValue; no caller builds this class for them.
    /*
    @Override
    public Boolean apply(Object obj, Object obj2, Object obj3) {
        return NudgeManager.evaluate((Boolean) obj, (Boolean) obj2, (Long) obj3);
    }
    */

    /**
     * This ignores kind. Completing any instance triggers the analytics-login handler.
     */
    /*
    @Override
    public void onComplete() {
        Auth.onAnalyticsLogin();
    }
    */

    /*
    @Override
    public void onSuccess(Object obj) {
        // Only kinds 0, 26 and 28 are handled explicitly. Every other kind treats the value as a
        // journey bookmark and casts it.
        switch (kind) {
            case 0:
                RxCallbacks.consumeValue(obj);
                return;
            case 26:
                Auth.onSmsCodeVerified((String) obj);
                return;
            case 28:
                Auth.onAnonymousLoginSucceeded((String) obj);
                return;
            default:
                Bookmarks.onJourneyBookmarkFetched((VibeJourneyBookmark) obj);
                return;
        }
    }
    */

    @Override
    public boolean test(Object obj) {
        // Kinds 5, 12, 14, 17 and 22 have no case here. Like every kind from 24 upward, they reach
        // the secondary-group check and need a FeedGroup argument.
        switch (kind) {
            /* kinds 1 to 3: ApiRequestInterceptor holds no such lambdas and RetryPolicy exists nowhere; no caller selects them
            case 1:
                return ApiRequestInterceptor.isTransientFailure((Throwable) obj);
            case 2:
                return ApiRequestInterceptor.isEnabled((Boolean) obj);
            case 3:
                return RetryPolicy.shouldRetry((Throwable) obj);
            */
            case 4:
                return ((Location) obj).hasAccuracy();
            case 6:
                return SensingManager.accessIsRecoverable((Throwable) obj);
            case 7:
                return SensingManager.accessIsExpected((Throwable) obj);
            case 8:
                return SensingManager.accessIsTransient((Throwable) obj);
            case 9:
                return SensingManager.accessIsNetworkError((Throwable) obj);
            case 10:
                return SensingManager.accessIsBenign((Throwable) obj);
            case 11:
                return LocationTracker.isRetryableError((Throwable) obj);
            case 13:
                return TransitNodeSensor.isTransitNode((CircularRegion2) obj);
            case 15:
                return StepsMonitor.ignoreErrorOf((Throwable) obj);
            case 16:
                return ((CircularRegion2) obj).isEnabled();
            case 18:
                return MetricsJobManager.isTransientFailure((Throwable) obj);
            case 19:
                return AuthManager.isPositiveOf((Long) obj);
            case 20:
                return AuthManager.isNonEmptyOf((String) obj);
            /* kind 21: NudgeManager holds no such lambda; no caller selects it
            case 21:
                return NudgeManager.isRetryableError((Throwable) obj);
            */
            case 23:
                return FeedRepositoryImpl.lambdaHasFeedItems((FeedGroup) obj);
            default:
                return FeedRepositoryImpl.lambdaHasItems((FeedGroup) obj);
        }
    }
}
