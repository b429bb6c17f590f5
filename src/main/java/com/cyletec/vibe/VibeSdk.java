package com.cyletec.vibe;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import com.cyletec.internal.ObserverRegistry;
import com.cyletec.internal.Task;
import com.cyletec.internal.VibeFuture;
import com.cyletec.internal.VibeStateListener;
import com.cyletec.model.api.NotAllowedException;
import com.cyletec.model.api.VibeApiCompletableCallback;
import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.api.VibeApiObserver;
import com.cyletec.model.api.VibeState;
import com.cyletec.model.api.VibeStateError;
import com.cyletec.model.api.VibeStateUpdatedCallback;
import com.cyletec.model.api.VibeStateWarning;
import com.cyletec.model.api.data.MonitoringStrategy;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;


import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;


/**
 * Root of the SDK hierarchy, all interfaces to the SDK are accessible from here.
 *
 * <p>State changes can be observed with {@link #addVibeStateObserver(VibeApiObserver)}. Once the
 * observer is called with no {@link VibeStateError}s, all APIs can be used.
 */
public final class VibeSdk {
  /**
   * Set at most once, by the first setInstance call. Every read and write below happens under the
   * VibeSdk.class lock, except in isInitialised.
   */
  private static Instance instance;
  /**
   * Assigned only together with instance in setInstance, so it stays null until then.
   * addVibeStateObserver calls it and therefore requires setInstance to have run.
   */
  private static Task stateRefresher;
  /**
   * Starts with VibeState.INITIALIZING. After setInstance, the implementation pushes further
   * states into it through the listener handed to onSetListener.
   */
  private static final BehaviorSubject STATE_SUBJECT = BehaviorSubject.createDefault(VibeState.INITIALIZING);
  /**
   * Shared registry for every state observer, fed from STATE_SUBJECT. Deprecated callbacks, public
   * observers and the one-shot observers created by getState all live here.
   */
  private static final ObserverRegistry<VibeState> CALLBACK_ADAPTER =
      new ObserverRegistry<>(STATE_SUBJECT.distinctUntilChanged().hide());
  /**
   * Keeps the adapter created in setCallback, so the next setCallback call can unregister exactly
   * that object.
   */
  @Deprecated private static VibeApiObserver<VibeState> stateUpdatedCallback;

  private VibeSdk() {
    // util
  }

  public interface Instance {

    CompletionStage<VibeState> getState();

    /**
     * Pause all services if not already paused, resulting in a pausing state and thus, the SDK is
     * not in an {@link VibeState#rootState()} anymore. Calls to APIs will not return any SDK
     * related information until {@link #resume()} is called
     *
     * @throws NotAllowedException when the SDK is not in an {@link VibeState#rootState()} or is
     *     {@link VibeState#isDestroyed()}
     * @deprecated Use {@link #pause(VibeApiCompletableCallback, VibeApiErrorCallback)} instead.
     */
    @Deprecated(forRemoval = true)
    void pause() throws NotAllowedException;

    /**
     * Pause all services if not already paused, resulting in a pausing state and thus, the SDK is
     * not in an {@link VibeState#rootState()} anymore. Calls to APIs will not return any SDK
     * related information until {@link #resume(VibeApiCompletableCallback, VibeApiErrorCallback)}
     * is called
     *
     * @param completionHandler Called when pausing is completed (i.e. succeeded or failed)
     * @param errorHandler Called if an error occurs
     */
    void pause(
        final VibeApiCompletableCallback completionHandler,
        final VibeApiErrorCallback errorHandler);

    /**
     * Resume all services that have previously been paused, starting the SDK processing incoming
     * signals.
     *
     * @throws NotAllowedException when the SDK is not in an {@link VibeState#pausedState()} or is
     *     {@link VibeState#isDestroyed()}
     * @deprecated Use {@link #resume(VibeApiCompletableCallback, VibeApiErrorCallback)} instead.
     */
    @Deprecated(forRemoval = true)
    void resume() throws NotAllowedException;

    /**
     * Resume all services that have previously been paused, starting the SDK processing incoming
     * signals.
     *
     * @param completionHandler Called when resuming is completed (i.e. succeeded or failed)
     * @param errorHandler Called if an error occurs
     */
    void resume(
        final VibeApiCompletableCallback completionHandler,
        final VibeApiErrorCallback errorHandler);

    /**
     * Get a reference to the {@link Geocoding} interface to compute the distance between two
     * coordinates or generate coding strings.
     *
     * @return the Geocoding instance
     */
    Geocoding getGeocoding();

    /**
     * Get the journey routing for getting routes and stops.
     *
     * @return the instance.
     */
    Routing getRouting();

    /**
     * Get the disruptions for getting a list of disruptions near a location.
     *
     * @return the instance.
     * @deprecated This method will be removed.
     */
    @Deprecated(forRemoval = true)
    Disruptions getDisruptions();

    /**
     * Get the feed for getting a list of news entries, that are relevant to the users vicinity or
     * interests.
     *
     * @return the instance.
     * @deprecated Use campaigns instead
     */
    @Deprecated(forRemoval = true)
    Feed getFeed();

    /**
     * Get the sidekick for getting a list of relevant facts about a user.
     *
     * @return the instance.
     * @deprecated This method will be removed without replacement.
     */
    @Deprecated(forRemoval = true)
    Sidekick getSidekick();

    /**
     * Get the context interface for enabling context gathering and notify Vibe, that the user took
     * part in an activity.
     *
     * @return the instance.
     */
    Context getContext();

    /**
     * Get the {@link Profile}
     *
     * @return Instance of the Profile class
     */
    Profile getProfile();

    /**
     * Get the Bookmarks interface for getting, deleting and editing bookmarks for a user.
     *
     * @return the instance.
     */
    Bookmarks getBookmarks();

    /**
     * Get the Auth interface to perform actions that are required for auth service, like creating
     * or logging in a user.
     *
     * @return the instance.
     */
    Auth getAuth();

    /**
     * Get the Campaigns interface to retrieve all campaigns, retrieve campaign conents by id or
     * notify the server about opened/viewed campaigns.
     *
     * @return the instance.
     */
    Campaigns getCampaigns();

    /**
     * Get the {@link PushNotification} interface.
     *
     * @return the instance.
     */
    PushNotification getPushNotification();

    /**
     * Get the {@link Timeline} interface for getting and sending feedback for timeline entries.
     *
     * @return the instance.
     */
    Timeline getTimeline();

    /**
     * Check whether the SDK is initially registered, i.e. the device is connected to the backend
     * server and has a valid identity.
     *
     * @return true, if the SDK is registered. Otherwise false.
     * @deprecated Use {@link #getState()} instead
     */
    @Deprecated(forRemoval = true)
    boolean isRegistered();

    /**
     * Check whether the SDK is in active operation mode and not paused.
     *
     * @return true, if the SDK is actively collecting data. Otherwise it returns false.
     * @deprecated pause/resume will be removed in a later version
     */
    @Deprecated(forRemoval = true)
    boolean isActive();

    /** @return the current unique identifier, that is currently used by the SDK. */
    @Deprecated(forRemoval = true)
    String getVid();

    /**
     * Get the currently active {@link MonitoringStrategy}.
     *
     * @return A MonitoringStrategy if one was set. Otherwise {@code null} is returned.
     * @deprecated Use {@link #getState()} instead
     */
    @Deprecated(forRemoval = true)
    MonitoringStrategy getMonitoringStrategy();

    /**
     * Check whether context processing is enabled
     *
     * @return true, if context processing is enabled.
     * @deprecated This will be removed without replacement
     */
    @Deprecated(forRemoval = true)
    boolean isContextProcessingEnabled();

    /**
     * Enable/disable whether the SDK uses its user context to generate user facts/initiatives.
     *
     * @param shouldEnable whether context processing should be enabled
     * @deprecated This will be removed without replacement
     */
    @Deprecated(forRemoval = true)
    void setContextProcessingEnabled(final boolean shouldEnable);

    /**
     * Returns the active set of errors for the SDK.
     *
     * @return A set of currently active {@link VibeStateError}s.
     * @deprecated Use {@link #getState()} instead
     */
    @Deprecated(forRemoval = true)
    Set<VibeStateError> getErrors();

    /**
     * Returns the active set of warnings for the SDK.
     *
     * @return A set of currently active {@link VibeStateWarning}s.
     * @deprecated Use {@link #getState()} instead
     */
    @Deprecated(forRemoval = true)
    Set<VibeStateWarning> getWarnings();
  }

  /**
   * Sets the callback, which gets notified about {@link VibeStateError}s/{@link
   * VibeStateWarning}s. A previously set callback is removed first.
   *
   * @param callback the {@link VibeStateUpdatedCallback} to set, or null to only remove the
   *     previous one
   * @deprecated This method will be removed.
   */
  @Deprecated(forRemoval = true)
  public static void setCallback(final VibeStateUpdatedCallback callback) {
    // Unregister and register happen under one lock, so concurrent setCallback calls cannot leave
    // two adapters registered.
    synchronized (VibeSdk.class) {
      // The old adapter is removed first, so at most one deprecated callback is registered at any
      // time; passing null stops after the removal.
      if (stateUpdatedCallback != null) {
        CALLBACK_ADAPTER.unsubscribe(stateUpdatedCallback);
        stateUpdatedCallback = null;
      }
      if (callback != null) {
        stateUpdatedCallback = state -> notifyStateUpdated(callback, state);
        CALLBACK_ADAPTER.subscribe(stateUpdatedCallback);
      }
    }
  }

  /**
   * Add an {@link VibeApiObserver} to be notified about changing {@link VibeStateError}s.
   *
   * @param stateUpdatedObserver the {@link VibeApiObserver} to add
   */
  public static void addVibeStateObserver(
      final VibeApiObserver<VibeState> stateUpdatedObserver) {
    synchronized (VibeSdk.class) {
      stateRefresher.execute();
      CALLBACK_ADAPTER.subscribe(stateUpdatedObserver);
    }
  }

  /**
   * Remove an {@link VibeApiObserver}.
   *
   * @param stateUpdatedObserver the {@link VibeApiObserver} to remove
   */
  public static void removeVibeStateObserver(
      final VibeApiObserver<VibeState> stateUpdatedObserver) {
    synchronized (VibeSdk.class) {
      CALLBACK_ADAPTER.unsubscribe(stateUpdatedObserver);
    }
  }

  /**
   * Exposes the shared registry; getState's one-shot observer unregisters itself through it.
   */
  public static ObserverRegistry<VibeState> getCallbackAdapter() {
    return CALLBACK_ADAPTER;
  }

  /**
   * Set the {@link Instance} of the SDK. This can only be set once, further calls will be ignored.
   *
   * @param instance the instance
   * @param refresh a Task to try to refresh the state (if needed)
   * @param onSetListener receives the listener that forwards state updates
   */
  public static void setInstance(
      final Instance instance, final Task refresh, final VibeFuture<VibeStateListener> onSetListener) {
    // The first call wins. Later calls change nothing, and the onSetListener passed to them never
    // receives a result.
    synchronized (VibeSdk.class) {
      if (VibeSdk.instance == null) {
        VibeSdk.instance = instance;
        stateRefresher = refresh;
        // Hands the implementation a listener that pushes each new VibeState into STATE_SUBJECT,
        // which in turn feeds CALLBACK_ADAPTER.
        onSetListener.setResult(STATE_SUBJECT::onNext);
      }
    }
  }

  /**
   * Get the static instance of the SDK.
   *
   * @return the instance
   */
  @SuppressFBWarnings(
      value = "MS_EXPOSE_REP",
      justification = "Instance is returned in order to interact with the sdk")
  public static Instance getInstance() {
    synchronized (VibeSdk.class) {
      final Instance _instance = VibeSdk.instance;
      // There is no lazy creation: calling this before setInstance throws IllegalStateException.
      if (_instance == null) {
        throw new IllegalStateException(
            "Unexpected error, instance not set before calling getter");
      }
      return _instance;
    }
  }

  /** Get the current state of the Vibe-SDK as a {@link CompletionStage}. */
  public static CompletionStage<VibeState> getState() {
    synchronized (VibeSdk.class) {
      final VibeState currentState = (VibeState) STATE_SUBJECT.getValue();
      // Once the last known state no longer carries the INITIALIZING error, the answer comes
      // directly from the instance.
      if (currentState != null
          && !currentState.getErrors().contains(VibeStateError.INITIALIZING)) {
        return instance.getState();
      } else {
        // Otherwise the returned future completes with the first state that has no INITIALIZING
        // error.
        final CompletableFuture<VibeState> result = new CompletableFuture<>();
        final VibeApiObserver<VibeState> resultProvider =
            new VibeApiObserver<VibeState>() {
              @Override
              public void onUpdate(final VibeState state) {
                // Uses the same class monitor as getState, so an update cannot be handled while
                // getState is still registering this observer.
                synchronized (VibeSdk.class) {
                  // A cancelled future is never completed; the observer just removes itself on the
                  // next update.
                  if (result.isCancelled()) {
                    getCallbackAdapter().unsubscribe(this);
                    return;
                  }
                  if (state.getErrors().contains(VibeStateError.INITIALIZING)) {
                    return;
                  }
                  // Unregistering before completing means the future is completed at most once,
                  // even if more updates follow.
                  getCallbackAdapter().unsubscribe(this);
                  result.complete(state);
                }
              }
            };
        CALLBACK_ADAPTER.subscribe(resultProvider);
        return result;
      }
    }
  }

  /**
   * Reads without the class lock. Returns true only when an instance is set and the last state has
   * no INITIALIZING error.
   */
  public static boolean isInitialised() {
    final VibeState lastState = (VibeState) STATE_SUBJECT.getValue();
    return instance != null
        && lastState != null
        && !lastState.getErrors().contains(VibeStateError.INITIALIZING);
  }

  public static void notifyStateUpdated(
      final VibeStateUpdatedCallback callback, final VibeState vibeState) {
    // Forwards only the errors and warnings of vibeState; a null callback throws
    // NullPointerException.
    invokeCallback(callback, vibeState);
  }

  private static void invokeCallback(
      final VibeStateUpdatedCallback callback, final VibeState vibeState) {
    callback.onVibeStateUpdated(vibeState.getErrors(), vibeState.getWarnings());
  }

  /** Get the current version of the SDK. */
  public static String getVersion() {
    return "17.17.4".concat("");
  }
}
