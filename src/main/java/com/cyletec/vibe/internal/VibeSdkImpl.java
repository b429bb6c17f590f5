/*
 * Binds to VibeService and waits for its first state update. It then exposes the SDK's feature
 * objects and service queries through one VibeSdk.Instance. The constructor starts the bind, and
 * onServiceConnected stores the binding and registers StateListener. The first onStateUpdated
 * completes serviceFuture, initialises listener and forwards the state. Callers reach the binding
 * either asynchronously through createServiceObservable (initialize, getState, pause, resume) or
 * by blocking in getServiceBlocking (the deprecated getters). On disconnect, subscriptions are
 * cleared, the future is replaced and the state returns to INITIALIZING, and all writes to
 * service, initialised and serviceFuture happen while holding the lock on instance.
 */
package com.cyletec.vibe.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.cyletec.di.SdkCore;
import com.cyletec.internal.CompletableCallbacks;
import com.cyletec.internal.VibeStateListener;
import com.cyletec.model.api.NotAllowedException;
import com.cyletec.model.api.VibeApiCompletableCallback;
import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.api.VibeState;
import com.cyletec.model.api.VibeStateError;
import com.cyletec.model.api.VibeStateWarning;
import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.service.VibeService;
import com.cyletec.service.VibeServiceBinding;
import com.cyletec.service.VibeServiceCallback;
import com.cyletec.vibe.Auth;
import com.cyletec.vibe.Bookmarks;
import com.cyletec.vibe.Campaigns;
import com.cyletec.vibe.Disruptions;
import com.cyletec.vibe.Feed;
import com.cyletec.vibe.Geocoding;
import com.cyletec.vibe.Profile;
import com.cyletec.vibe.PushNotification;
import com.cyletec.vibe.Routing;
import com.cyletec.vibe.Sidekick;
import com.cyletec.vibe.Timeline;
import com.cyletec.vibe.VibeSdk;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class VibeSdkImpl {

  public static final int DEFAULT_VALUE = 0;

  /**
   * Source of every feature object InstanceImpl returns (auth, bookmarks, routing and so on). It
   * is initialised on the first state update and cleared on disconnect.
   */
  private final VibeServices listener = new VibeServices();
  /**
   * Also serves as the monitor for the connection and state callbacks. Field initialisers run in
   * order, so createInstance only stores a reference to the partly built object.
   */
  private final VibeSdk.Instance instance = createInstance();
  /**
   * Completed only in onStateUpdated. Cancelled on disconnect or when callback registration fails,
   * and replaced by a fresh future on disconnect.
   * A cancelled future stays done, so the isDone checks below are always paired with initialised.
   */
  private volatile CompletableFuture<VibeServiceBinding> serviceFuture = new CompletableFuture<>();
  /**
   * Collects the subscriptions started by initialize, getState and onStateChanged, so that a
   * disconnect can dispose them all at once.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Receives INITIALIZING on disconnect and each state forwarded by StateListener.
   */
  private final VibeStateListener sdkComponent;
  private final long createdNanos = System.nanoTime();

  // Callback registered with the bound service.
  private final VibeServiceCallback stateCallback = new StateListener(this);

  /**
   * Holds the binding only between onServiceConnected and the first onStateUpdated. After that it
   * is null, and the binding is reached only through serviceFuture.
   */
  private VibeServiceBinding service;
  /**
   * Set by the first onStateUpdated and reset on disconnect. While it is true, later
   * onStateUpdated calls neither complete the future again nor reinitialise listener.
   */
  private boolean initialised;

  private VibeSdk.Instance createInstance() {
    return new InstanceImpl(this);
  }

  @SuppressFBWarnings(justification = "Single shared instance", value = "EI_EXPOSE_REP")
  public final VibeSdk.Instance getInstance() {
    return instance;
  }

  /**
   * Returns at once. subscribeOn(Schedulers.io()) moves the blocking wait in deliverService off
   * the calling thread, and the subscription sits in disposables so a disconnect disposes it.
   */
  public final void initialize() {
    // Waits up to 5 seconds for the binding, then maps it through wrapService. Completion and
    // errors, including the timeout, end in the no-op handlers noOp and handleError.
    disposables.add(createServiceObservable().timeout(5L, TimeUnit.SECONDS, Schedulers.computation())
            .flatMapCompletable(VibeSdkImpl::wrapService)
            .subscribeOn(Schedulers.io())
            .subscribe(VibeSdkImpl::noOp, VibeSdkImpl::handleError));
  }

  /**
   * Builds a Completable that, on each subscription, calls stop on the binding through
   * ServiceCompletable. initialize therefore calls stop once the binding becomes available.
   */
  static Completable wrapService(VibeServiceBinding vibeServiceBinding) {
    return Completable.create(new ServiceCompletable(vibeServiceBinding));
  }

  /**
   * Completes the emitter only when stop returns normally.
   */
  static void stopService(VibeServiceBinding vibeServiceBinding, CompletableEmitter emitter) {
    try {
      vibeServiceBinding.stop();
    } catch (RemoteException e) {
      // A RemoteException is reported through its cause when it has one, otherwise as itself. For
      // example, a RemoteException wrapping an IOException arrives as that IOException.
      emitter.onError(e.getCause() != null ? e.getCause() : e);
      return;
    }
    emitter.onComplete();
  }

  static void handleError(Throwable error) {
    // Errors are ignored.
  }

  /**
   * Blocks the subscribing thread until serviceFuture is done. ExecutionException propagates. A
   * cancelled future throws the unchecked CancellationException from get. An interrupt is reported
   * only while emitter.isDisposed() is false.
   */
  void deliverService(SingleEmitter<VibeServiceBinding> emitter) throws ExecutionException {
    try {
      // The future is read once. If a disconnect swaps in a new future during this wait, the old
      // one is cancelled and get throws, so this call does not move on to waiting for the new one.
      final var service = serviceFuture.get();
      emitter.onSuccess(service);
    } catch (InterruptedException e) {
      if (!emitter.isDisposed()) {
        emitter.onError(e);
      }
    }
  }

  /**
   * Only starts the bind. serviceFuture is completed later by StateListener.onStateUpdated, not
   * when the connection is made.
   */
  public VibeSdkImpl(Context context, VibeStateListener sdkComponent) {
    this.sdkComponent = sdkComponent;
    VibeService.bindClient(context.getApplicationContext(),
            new ServiceConnection() {
              @Override
              public final void onServiceConnected(ComponentName name, IBinder binder) {
                System.nanoTime();
                // Takes the same lock as onStateUpdated and onServiceDisconnected, so setting
                // service and registering the callback cannot interleave with them.
                synchronized (instance) {
                  service = VibeServiceBinding.VibeServiceBindingStub.asInterface(binder);
                  try {
                    // stateCallback is the StateListener whose first onStateUpdated completes
                    // serviceFuture with this binding.
                    service.registerCallback(stateCallback);
                  } catch (RemoteException ignored) {
                    // The binding is unusable: drop it and cancel anyone waiting for it.
                    service = null;
                    serviceFuture.cancel(true);
                  }
                }
              }

              @Override
              public final void onServiceDisconnected(ComponentName name) {
                synchronized (instance) {
                  // Disposes every subscription added so far by initialize, getState and
                  // onStateChanged.
                  disposables.clear();
                  serviceFuture.cancel(true);
                  // Waiters on the old future get a CancellationException, and later callers wait
                  // on this new one until the next first onStateUpdated.
                  serviceFuture = new CompletableFuture<>();
                  service = null;
                  listener.clear();
                  // Resetting the flag lets the next onStateUpdated complete the new future and
                  // initialise the cleared listener again.
                  initialised = false;
                  // Called directly on this thread, unlike the updates from StateListener, which
                  // are forwarded through the main-thread scheduler.
                  sdkComponent.onStateChanged(VibeState.INITIALIZING);
                }
              }
            });
  }

  /**
   * The Single is cold: nothing waits until it is subscribed, and each subscriber blocks its own
   * thread on serviceFuture.
   */
  private Single<VibeServiceBinding> createServiceObservable() {
    // Each subscription runs deliverService.
    return Single.create(this::deliverService);
  }

  @Deprecated
  private VibeServiceBinding getServiceBlocking() {
    VibeServiceBinding result = null;
    // When the future is done, getNow returns at once. A cancelled future makes getNow throw
    // CancellationException instead of returning a value.
    if (serviceFuture.isDone()) {
      result = serviceFuture.getNow(null);
    } else {
      // Waiting is refused only on the main looper, and only while the future is not yet done.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        throw new IllegalStateException("Don't call synchronous methods on main thread before vibe sdk is initialised");
      }

      try {
        // A cancelled future makes get throw CancellationException, which the catch below does not
        // handle and which therefore propagates.
        result = serviceFuture.get();
      } catch (ExecutionException | InterruptedException ignore) {
        // Behaves as if the service is not available.
      }
    }

    // A null result covers an interrupted or failed wait as well as a future completed with null.
    if (result == null) {
      throw new IllegalStateException("Unexpected VibeSDK service binding failure");
    }
    return result;
  }

  static void noOp() {
    // Noop.
  }

  /**
   * Gets callbacks from the bound service. onStateUpdated guards the one-time setup, and
   * onStateChanged forwards each state to sdkComponent.
   */
  static class StateListener extends VibeServiceCallback.VibeServiceCallbackStub {

    private final VibeSdkImpl sdk;

    StateListener(VibeSdkImpl sdk) {
      this.sdk = sdk;
    }

    @Override
    public final void onStateChanged(VibeState state) {
      // Wrapping the state in a Callable lets subscribeOn(AndroidSchedulers.mainThread()) run the
      // read and the sdkComponent call on the main thread.
      Callable<VibeState> stateCallable = () -> state;
      // The state is forwarded to sdkComponent through updateState.
      // Errors go to ignoreError and completion to a no-op.
      sdk.disposables.add(Maybe.fromCallable(stateCallable).subscribeOn(AndroidSchedulers.mainThread())
              .flatMapCompletable(this::updateState)
              .subscribe(StateListener::noOp, StateListener::ignoreError));
    }

    @Override
    public final void onStateUpdated(VibeState state) {
      synchronized (sdk.instance) {
        // Only the first update after each connection runs the setup. Later ones return here
        // without forwarding their state.
        if (sdk.initialised) {
          return;
        }

        // Completes with the binding stored by onServiceConnected, which releases every
        // deliverService call waiting on this future.
        sdk.serviceFuture.complete(sdk.service);
        sdk.service = null;
        // listener is set up with the shared SdkCore instance, and a disconnect clears it again.
        sdk.listener.initialize(SdkCore.getInstance());
        sdk.initialised = true;
        System.nanoTime();
        // Forwards the first state through the same main-thread path that later onStateChanged
        // calls use.
        onStateChanged(state);
      }
    }

    /**
     * Deferred: sdkComponent is notified only when the returned Completable is subscribed, on the
     * subscriber's thread.
     */
    Completable updateState(VibeState state) {
      return Completable.fromAction(() -> sdk.sdkComponent.onStateChanged(state));
    }

    static void noOp() {
      // Noop.
    }

    static void ignoreError(Throwable error) {
      // Errors are ignored.
    }
  }

  /**
   * The public face of the SDK. Feature getters delegate to listener without waiting, the
   * deprecated service queries go through getServiceBlocking, and getState, pause and resume wait
   * through Rx.
   */
  static class InstanceImpl implements VibeSdk.Instance {

    private final VibeSdkImpl sdk;

    InstanceImpl(VibeSdkImpl sdk) {
      this.sdk = sdk;
    }

    @Override
    public Auth getAuth() {
      return sdk.listener.getAuth();
    }

    @Override
    public Bookmarks getBookmarks() {
      return sdk.listener.getBookmarks();
    }

    @Override
    public Campaigns getCampaigns() {
      return sdk.listener.getCampaigns();
    }

    @Override
    public com.cyletec.vibe.Context getContext() {
      return sdk.listener.getContext();
    }

    @Deprecated(forRemoval = true)
    @Override
    public Disruptions getDisruptions() {
      return sdk.listener.getDisruptions();
    }

    @Deprecated
    @Override
    public Set<VibeStateError> getErrors() {
      // Checking isDone and initialised first lets the usual path read the completed future
      // without waiting. Before setup, after a disconnect or on a RemoteException, the result is
      // INITIALIZING.
      if (sdk.serviceFuture.isDone() && sdk.initialised) {
        try {
          return sdk.getServiceBlocking().getState().getErrors();
        } catch (RemoteException ignored) {
          // Falls back to the initializing state.
        }
      }
      return Collections.singleton(VibeStateError.INITIALIZING);
    }

    @Deprecated(forRemoval = true)
    @Override
    public Feed getFeed() {
      return sdk.listener.getFeed();
    }

    @Override
    public Geocoding getGeocoding() {
      return sdk.listener.getGeocoding();
    }

    @Deprecated
    @Override
    public MonitoringStrategy getMonitoringStrategy() {
      // Has no readiness check. It waits in getServiceBlocking, throws IllegalStateException on
      // the main thread before setup, and returns null on a RemoteException.
      try {
        return sdk.getServiceBlocking().getState().getMonitoringStrategy();
      } catch (RemoteException e) {
        return null;
      }
    }

    @Override
    public Profile getProfile() {
      return sdk.listener.getProfile();
    }

    @Override
    public PushNotification getPushNotification() {
      return sdk.listener.getPushNotification();
    }

    @Override
    public Routing getRouting() {
      return sdk.listener.getRouting();
    }

    @Deprecated(forRemoval = true)
    @Override
    public Sidekick getSidekick() {
      return sdk.listener.getSidekick();
    }

    @Override
    public CompletionStage<VibeState> getState() {
      final var result = new CompletableFuture<VibeState>();

      // Waits up to 20 seconds for the binding, then fetches the state once through
      // createStateSource. Both success and failure settle result through the
      // FutureConsumer pair.
      sdk.disposables.add(
              sdk.createServiceObservable().timeout(20L, TimeUnit.SECONDS, Schedulers.computation())
                      .flatMap(InstanceImpl::createStateSource)
                      .subscribeOn(Schedulers.io())
                      .subscribe(new FutureConsumer(result, 0), new FutureConsumer(result, 1)));

      return result;
    }

    @Override
    public Timeline getTimeline() {
      return sdk.listener.getTimeline();
    }

    @Deprecated
    @Override
    public String getVid() {
      try {
        // Blocks in the same way as getMonitoringStrategy, and a RemoteException yields null.
        return sdk.getServiceBlocking().getVid();
      } catch (RemoteException e) {
        return null;
      }
    }

    @Deprecated
    @Override
    public Set<VibeStateWarning> getWarnings() {
      // Uses the same readiness check as getErrors, but falls back to an empty set instead of
      // INITIALIZING.
      if (sdk.serviceFuture.isDone() && sdk.initialised) {
        try {
          return sdk.getServiceBlocking().getState().getWarnings();
        } catch (RemoteException ignored) {
          // Falls back to no warnings.
        }
      }
      return Collections.emptySet();
    }

    @Deprecated
    @Override
    public boolean isActive() {
      // Reports false both when the SDK is not ready and when the service throws RemoteException.
      if (sdk.serviceFuture.isDone() && sdk.initialised) {
        try {
          return sdk.getServiceBlocking().getState().isActive();
        } catch (RemoteException e) {
          return false;
        }
      }
      return false;
    }

    @Deprecated
    @Override
    public boolean isContextProcessingEnabled() {
      try {
        // Has no readiness check, so it may block or throw IllegalStateException, and it returns
        // false on a RemoteException.
        return sdk.getServiceBlocking().isContextProcessingEnabled();
      } catch (RemoteException e) {
        return false;
      }
    }

    @Deprecated
    @Override
    public boolean isRegistered() {
      try {
        // Blocks like isContextProcessingEnabled and returns false on a RemoteException.
        return sdk.getServiceBlocking().getState().isRegistered();
      } catch (RemoteException e) {
        return false;
      }
    }

    @Deprecated
    @Override
    public void pause() throws NotAllowedException {
      // The readiness check turns an early call into NotAllowedException instead of a wait.
      if (!sdk.serviceFuture.isDone() || !sdk.initialised) {
        throw new NotAllowedException("Not yet initialized");
      }

      try {
        sdk.getServiceBlocking().setVibeEnabled(false);
      } catch (RemoteException ignored) {
        // Remote exceptions are ignored.
      } catch (IllegalStateException e) {
        // Covers IllegalStateException from getServiceBlocking and from setVibeEnabled. A
        // RemoteException returns normally, so the caller cannot tell it apart from success.
        throw new NotAllowedException(e.getMessage());
      }
    }

    @Deprecated
    @Override
    public void resume() throws NotAllowedException {
      // Mirrors pause with setVibeEnabled(true), with the same readiness check and exception
      // mapping.
      if (!sdk.serviceFuture.isDone() || !sdk.initialised) {
        throw new NotAllowedException("Not yet initialized");
      }

      try {
        sdk.getServiceBlocking().setVibeEnabled(true);
      } catch (RemoteException ignored) {
        // Remote exceptions are ignored.
      } catch (IllegalStateException e) {
        throw new NotAllowedException(e.getMessage());
      }
    }

    @Deprecated
    @Override
    public void setContextProcessingEnabled(boolean enabled) {
      // When not ready the call is dropped silently, unlike pause and resume, which throw.
      if (sdk.serviceFuture.isDone() && sdk.initialised) {
        try {
          sdk.getServiceBlocking().setContextProcessingEnabled(enabled);
        } catch (RemoteException ignored) {
          // Remote exceptions are ignored.
        }
      }
    }

    static Completable createPauseObservable(VibeServiceBinding service) {
      // The work is deferred to ServiceAction with variant 0 until subscription.
      return Completable.fromAction(new ServiceAction(service, 0));
    }

    @SneakyThrows
    static void pauseService(VibeServiceBinding service) {
      try {
        service.setVibeEnabled(false);
      } catch (RemoteException ignored) {
        // Remote exceptions are ignored.
      } catch (IllegalStateException e) {
        throw new NotAllowedException(e.getMessage());
      }
    }

    static Completable createResumeObservable(VibeServiceBinding service) {
      // Same pattern as createPauseObservable, with ServiceAction variant 1.
      return Completable.fromAction(new ServiceAction(service, 1));
    }

    @SneakyThrows
    static void resumeService(VibeServiceBinding service) {
      try {
        service.setVibeEnabled(true);
      } catch (RemoteException ignored) {
        // Remote exceptions are ignored.
      } catch (IllegalStateException e) {
        throw new NotAllowedException(e.getMessage());
      }
    }

    /**
     * Each subscription reads the state once through ServiceCompletable and fetchState.
     */
    static SingleSource<VibeState> createStateSource(VibeServiceBinding service) {
      return Single.create(new ServiceCompletable(service));
    }

    static void fetchState(VibeServiceBinding service, SingleEmitter<VibeState> emitter) {
      try {
        Thread.currentThread().getName();
        final var state = service.getState();
        emitter.onSuccess(state);
      } catch (RemoteException e) {
        // The RemoteException is emitted as is; unlike stopService, its cause is not unwrapped.
        emitter.onError(e);
      }
    }

    @Override
    public void pause(
            VibeApiCompletableCallback callback,
            VibeApiErrorCallback errorCallback) {
      // The binding is mapped to createPauseObservable. Unlike getState, no timeout is
      // applied, so the callbacks wait until serviceFuture is done.
      CompletableCallbacks.subscribe(sdk.createServiceObservable()
              .flatMapCompletable(InstanceImpl::createPauseObservable), callback, errorCallback);
    }

    @Override
    public void resume(
            VibeApiCompletableCallback callback,
            VibeApiErrorCallback errorCallback) {
      // Same as the callback form of pause, but maps the binding to createResumeObservable.
      CompletableCallbacks.subscribe(sdk.createServiceObservable()
              .flatMapCompletable(InstanceImpl::createResumeObservable), callback, errorCallback);
    }
  }
}
