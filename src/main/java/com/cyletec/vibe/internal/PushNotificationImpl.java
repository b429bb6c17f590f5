/*
 * Passes push messages and token updates to PushRegistrationApi and gives access to the disruption
 * notification state held in DisruptionNotificationStore. handlePush and updatePushToken subscribe
 * to their Completable on the io scheduler and keep the Disposable in a CompositeDisposable owned
 * by the instance. The completion and error handlers are empty static methods, so those outcomes
 * never reach the caller. The disruption state fetch and save methods instead report through
 * caller callbacks via RxCallbacks.
 */
package com.cyletec.vibe.internal;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.cyletec.internal.DisruptionNotificationStore;
import com.cyletec.internal.PushRegistrationApi;
import com.cyletec.internal.RxCallbacks;
import com.cyletec.model.api.VibeApiCompletableCallback;
import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.api.VibeApiSingleCallback;
import com.cyletec.model.domain.journey.notification.DisruptionNotificationState;
import com.cyletec.vibe.PushNotification;

import java.util.Map;

class PushNotificationImpl implements PushNotification {
    private static final String TAG = "h";

    private final PushRegistrationApi pushApi;
    private final DisruptionNotificationStore disruptionApi;
    /**
     * Holds the Disposables of the background subscriptions started by handlePush and
     * updatePushToken.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public PushNotificationImpl(PushRegistrationApi pushApi, DisruptionNotificationStore disruptionApi) {
        super();
        this.pushApi = pushApi;
        this.disruptionApi = disruptionApi;
    }

    @Override
    public boolean handlePush(String vibePushId, Map<String, String> data) {
        // The return value says whether the message was taken: true once registerDevice is started
        // for data that isSubscribed accepts, false with no work started otherwise. true is
        // returned before the background work finishes.
        if (pushApi.isSubscribed(data)) {
            disposables.add(pushApi.registerDevice(vibePushId, data)
                    .subscribeOn(Schedulers.io())
                    .subscribe(PushNotificationImpl::reportComplete,
                            PushNotificationImpl::reportError));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void updatePushToken(String token) {
        // subscribeOn(Schedulers.io()) moves the token update off the calling thread, so this
        // method returns at once with no result.
        disposables.add(pushApi.updatePushToken(token)
                .subscribeOn(Schedulers.io())
                .subscribe(PushNotificationImpl::reportTokenUpdated,
                        PushNotificationImpl::reportTokenError));
    }

    @Override
    public void fetchDisruptionNotificationState(VibeApiSingleCallback<DisruptionNotificationState> callback, VibeApiErrorCallback errorCallback) {
        // Returns the raw stored state, unlike DisruptionsImpl, which maps it to a public wrapper.
        RxCallbacks.subscribeSingleWithError(disruptionApi.getState(), callback, errorCallback);
    }

    @Override
    public void updateDisruptionNotificationState(DisruptionNotificationState notificationState, VibeApiCompletableCallback callback, VibeApiErrorCallback errorCallback) {
        // The given state is saved as is, and completion or failure goes to the caller's two
        // callbacks.
        RxCallbacks.subscribeCompletable(disruptionApi.saveState(notificationState), callback, errorCallback);
    }

    /**
     * These four handlers have empty bodies, so push and token outcomes are received without any
     * effect.
     */
    static void reportError(Throwable t) {
    }

    private static void reportComplete() {
    }

    private static void reportTokenError(Throwable t) {
    }

    private static void reportTokenUpdated() {
    }

    // Static forwarders: they give the callback classes of this package access to private members.

    static void reportSubscribe() {
        reportTokenUpdated();
    }

    static void reportCompletion() {
        reportComplete();
    }

    static void reportFailure(Throwable t) {
        reportTokenError(t);
    }
}
