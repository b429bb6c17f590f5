/*
 * Adapts internal reactive sources to the public Context callback API. The constructor wraps six
 * streams in their own ObserverRegistry instances: assistance state, active journey state,
 * buffered device locations, session user state, user place state and the waypoint store's inside
 * flag. Every add and remove observer method just subscribes or unsubscribes a listener on the
 * matching registry. Check-in calls hand the waypoint store's Completable to RxCallbacks. All four
 * check-out overloads go through one private helper that uses the delayed waypoint call instead.
 * Journey intent and prediction fetches pass a Single to RxCallbacks with the caller's callbacks.
 */
package com.cyletec.vibe.internal;

import android.location.Location;

import com.cyletec.internal.JourneyBookmarkManager;
import com.cyletec.internal.JourneyIntentRepository;
import com.cyletec.internal.JourneyPredictionSource;
import com.cyletec.internal.ObserverRegistry;
import com.cyletec.internal.RxCallbacks;
import com.cyletec.internal.SessionHolder;
import com.cyletec.internal.UserPlaceRepository;
import com.cyletec.internal.WaypointStore;
import com.cyletec.internal.sensing.location.LocationTracker;
import com.cyletec.model.api.VibeApiCallback;
import com.cyletec.model.api.VibeApiCompletableCallback;
import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.api.VibeApiObserver;
import com.cyletec.model.api.VibeApiSingleCallback;
import com.cyletec.model.domain.assistance.AssistanceState;
import com.cyletec.model.domain.context.ActiveJourneyState;
import com.cyletec.model.domain.context.UserPlaceState;
import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.context.WaypointRequest;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.journey.prediction.JourneyPrediction;
import com.cyletec.vibe.Context;

import java.util.List;

class ContextImpl implements Context {
    /**
     * Registry for assistance state, fed from the bookmark manager's assistance stream; both of
     * its observer methods are deprecated as well.
     */
    @Deprecated(forRemoval = true)
    private final ObserverRegistry<AssistanceState> assistanceState;
    /**
     * Built from stateCache.getState(), so active journey updates come from the same
     * JourneyBookmarkManager as the assistance state.
     */
    private final ObserverRegistry<ActiveJourneyState> activeJourneyState;
    /**
     * Wraps the tracker's buffered location stream rather than live fixes.
     */
    private final ObserverRegistry<Location> deviceLocation;
    /**
     * The session is read once, in the constructor, so this registry follows the session held at
     * that moment.
     */
    private final ObserverRegistry<UserStateInfo> userState;
    /**
     * Fed by checkInApi.observeInside(), so the checked-in flag comes from the same WaypointStore
     * that the check-in and check-out calls below write to.
     */
    private final ObserverRegistry<Boolean> userCheckedIn;
    private final ObserverRegistry<UserPlaceState> userPlaceState;
    /**
     * Backs check-in through addWaypoint and check-out through addWaypointDelayed.
     */
    private final WaypointStore checkInApi;
    private final JourneyIntentRepository journeyIntentApi;
    private final JourneyPredictionSource predictionApi;

    @Override
    public void checkIn(VibeApiCompletableCallback callback, VibeApiErrorCallback errorCallback) {
        // Does the same as the request overload below when it is called with a null request; the
        // cast gives the null argument the WaypointRequest type.
        RxCallbacks.subscribeCompletable(checkInApi.addWaypoint((WaypointRequest) null), callback, errorCallback);
    }

    @Override
    public void checkOut(long previousLatencyMs, VibeApiCompletableCallback callback, VibeApiErrorCallback errorCallback) {
        // Passes a null request with the caller's latency. The two overloads without a latency
        // argument pass 0 instead.
        checkOutWithRequest(null, previousLatencyMs, callback, errorCallback);
    }

    @Override
    public void checkIn(WaypointRequest request, VibeApiCompletableCallback callback, VibeApiErrorCallback errorCallback) {
        RxCallbacks.subscribeCompletable(checkInApi.addWaypoint(request), callback, errorCallback);
    }

    @Override
    public void checkOut(long previousLatencyMs, WaypointRequest request, VibeApiCompletableCallback callback, VibeApiErrorCallback errorCallback) {
        checkOutWithRequest(request, previousLatencyMs, callback, errorCallback);
    }

    @Override
    public void checkOut(VibeApiCompletableCallback callback, VibeApiErrorCallback errorCallback) {
        // Without a latency argument the helper gets 0, so checkOut(cb, err) ends in
        // addWaypointDelayed(null, 0).
        checkOutWithRequest(null, 0, callback, errorCallback);
    }

    @Override
    public void checkOut(WaypointRequest request, VibeApiCompletableCallback callback, VibeApiErrorCallback errorCallback) {
        checkOutWithRequest(request, 0, callback, errorCallback);
    }

    /**
     * Each registry is created once here from its source stream. Observers added later attach to
     * these registry instances and do not reach the sources directly.
     */
    public ContextImpl(SessionHolder sessionHolder, LocationTracker locationTracker,
                       WaypointStore checkInApi, JourneyIntentRepository journeyIntentApi, UserPlaceRepository userPlaceApi,
                       JourneyBookmarkManager stateCache, JourneyPredictionSource predictionSource) {
        super();
        this.checkInApi = checkInApi;
        this.journeyIntentApi = journeyIntentApi;
        this.predictionApi = predictionSource;
        this.assistanceState = new ObserverRegistry<>(stateCache.getAssistanceState());
        this.activeJourneyState = new ObserverRegistry<>(stateCache.getState());
        this.deviceLocation = new ObserverRegistry<>(locationTracker.bufferedLocations());
        this.userState = new ObserverRegistry<>(sessionHolder.getSession().observeState());
        this.userPlaceState = new ObserverRegistry<>(userPlaceApi.observeUserPlaceState());
        this.userCheckedIn = new ObserverRegistry<>(checkInApi.observeInside());
    }

    /**
     * Single path for every checkOut overload. The request, which may be null, and the latency go
     * to addWaypointDelayed unchanged, and completion or failure reaches the caller's two
     * callbacks through RxCallbacks.
     */
    private void checkOutWithRequest(WaypointRequest waypointRequest, long previousLatencyMs, VibeApiCompletableCallback callback, VibeApiErrorCallback errorCallback) {
        RxCallbacks.subscribeCompletable(checkInApi.addWaypointDelayed(waypointRequest, previousLatencyMs), callback, errorCallback);
    }

    @Override
    public void addActiveStateObserver(VibeApiObserver<ActiveJourneyState> observer) {
        // Each addXObserver method has a removeXObserver counterpart below that acts on the same
        // registry field.
        activeJourneyState.subscribe(observer);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void addAssistanceStateObserver(VibeApiObserver<AssistanceState> observer) {
        assistanceState.subscribe(observer);
    }

    @Override
    public void addDeviceLocationObserver(VibeApiObserver<Location> observer) {
        deviceLocation.subscribe(observer);
    }

    @Override
    public void addUserCheckedInObserver(VibeApiObserver<Boolean> observer) {
        userCheckedIn.subscribe(observer);
    }

    @Override
    public void addUserPlaceStateObserver(VibeApiObserver<UserPlaceState> observer) {
        userPlaceState.subscribe(observer);
    }

    @Override
    public void addUserStateObserver(VibeApiObserver<UserStateInfo> observer) {
        userState.subscribe(observer);
    }

    @Override
    public void fetchNextJourneyIntents(VibeApiSingleCallback<List<VibeJourneyIntent>> callback,
                                        VibeApiErrorCallback errorCallback) {
        // The three intent fetches differ only in which JourneyIntentRepository query they
        // subscribe to. All of them send failures to errorCallback through
        // subscribeSingleWithError.
        RxCallbacks.subscribeSingleWithError(journeyIntentApi.getPastIntents(), callback, errorCallback);
    }

    @Override
    public void fetchWeekdayJourneyIntents(VibeApiSingleCallback<List<VibeJourneyIntent>> callback,
                                           VibeApiErrorCallback errorCallback) {
        RxCallbacks.subscribeSingleWithError(journeyIntentApi.getActiveIntents(), callback, errorCallback);
    }

    @Override
    public void fetchWeekendJourneyIntents(VibeApiSingleCallback<List<VibeJourneyIntent>> callback,
                                           VibeApiErrorCallback errorCallback) {
        RxCallbacks.subscribeSingleWithError(journeyIntentApi.getIntents(), callback, errorCallback);
    }

    @Override
    public void removeActiveStateObserver(VibeApiObserver<ActiveJourneyState> observer) {
        // Undoes addActiveStateObserver on the same registry. The other remove methods follow the
        // same pattern for their own registry.
        activeJourneyState.unsubscribe(observer);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void removeAssistanceStateObserver(VibeApiObserver<AssistanceState> observer) {
        assistanceState.unsubscribe(observer);
    }

    @Override
    public void removeDeviceLocationObserver(VibeApiObserver<Location> observer) {
        deviceLocation.unsubscribe(observer);
    }

    @Override
    public void removeUserCheckedInObserver(VibeApiObserver<Boolean> observer) {
        userCheckedIn.unsubscribe(observer);
    }

    @Override
    public void removeUserPlaceStateObserver(VibeApiObserver<UserPlaceState> observer) {
        userPlaceState.unsubscribe(observer);
    }

    @Override
    public void removeUserStateObserver(VibeApiObserver<UserStateInfo> observer) {
        userState.unsubscribe(observer);
    }

    @Override
    public void retrieveJourneyPredictions(VibeApiCallback<List<JourneyPrediction>> callback) {
        // Unlike the intent fetches, this uses subscribeSingle with one VibeApiCallback and no
        // separate error callback.
        RxCallbacks.subscribeSingle(predictionApi.getPredictions(), callback);
    }
}
