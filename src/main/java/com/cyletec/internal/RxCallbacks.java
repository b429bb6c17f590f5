/*
 * Bridges internal RxJava sources to the SDK's callback interfaces. Each method subscribes once
 * and returns nothing, so the caller holds no Disposable and cannot stop the work. The Single and
 * Completable variants differ only in whether a value reaches the success callback.
 */
package com.cyletec.internal;

import com.cyletec.model.api.VibeApiCallback;
import com.cyletec.model.api.VibeApiCompletableCallback;
import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.api.VibeApiSingleCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runs an SDK stream on the I/O scheduler and hands its result to the public callbacks on the
 * main thread. A null callback drops that outcome.
 */
public final class RxCallbacks {

    /**
     * The private constructor allows no instances, since only the static helpers are used.
     */
    private RxCallbacks() {
    }

    /** The completion handler for a caller that needs none. */
    public static void runEmptyAction() {
        // Nothing to do on completion.
    }

    /**
     * Passes one object as both success and error callback, which compiles because VibeApiCallback
     * serves as both a VibeApiSingleCallback and a VibeApiErrorCallback.
     */
    public static <T> void subscribeSingle(SingleSource<T> source, VibeApiCallback<T> callback) {
        subscribeSingleWithError(source, callback, callback);
    }

    public static <T> void subscribeSingleWithError(SingleSource<T> source, VibeApiSingleCallback<T> callback,
                                                    VibeApiErrorCallback errorCallback) {
        // subscribeOn runs the subscription, and with it the source's work, on Schedulers.io().
        // observeOn then delivers both success and error on the main thread.
        Single.wrap(source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // The null check happens at delivery on the main thread. An error handler is
                    // always passed to subscribe, so a failure is never left unhandled by RxJava
                    // even when errorCallback is null.
                    if (callback != null) {
                        callback.onSuccess(value);
                    }
                }, error -> {
                    if (errorCallback != null) {
                        errorCallback.onError(error);
                    }
                });
    }

    public static void subscribeCompletable(CompletableSource source, VibeApiCompletableCallback callback,
                                            VibeApiErrorCallback errorCallback) {
        // Uses the same scheduling as subscribeSingleWithError, but completion carries no value.
        Completable.wrap(source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    if (callback != null) {
                        callback.onComplete();
                    }
                }, error -> {
                    if (errorCallback != null) {
                        errorCallback.onError(error);
                    }
                });
    }
}
