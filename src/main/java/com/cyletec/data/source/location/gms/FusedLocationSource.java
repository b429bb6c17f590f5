/*
 * Wraps the Play services fused location client in RxJava types. One-shot reads return a Maybe
 * created through FusedLocationConsumer, and deliverLocationResult and deliverLastLocationResult
 * map the finished client task onto that emitter: a location gives success, an empty result gives
 * completion and a failure gives an error. Continuous updates are registered against a
 * PendingIntent, so fixes come back as broadcasts that subscribeToBroadcasts reads from the
 * receiver's stream. The public static methods forward to private ones so that the helper classes
 * in this package can reach them.
 */
package com.cyletec.data.source.location.gms;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.location.Location;

import com.cyletec.service.source.FusedLocationBroadcastReceiver;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.Priority;

import java.util.concurrent.CancellationException;


import functions.CombineFunction;
import app.runtime.ActionSubscriber;

import com.cyletec.data.persistence.file.impl.ActionRunnable;
import com.cyletec.context.monitoring.intent.LocationCleanupRunnable;
import com.cyletec.data.repo.routing.impl.DispatchAdapter;
import com.cyletec.data.source.device.IndexedConsumer;

public class FusedLocationSource {

    /**
     * This is a shared, hot stream. publish().refCount() connects upstream on the first subscriber
     * and disconnects when the last one leaves, so all subscribers see the same items. BUFFER
     * keeps every item that a slow subscriber has not yet taken.
     */
    private final Flowable<Location> locationStream = Flowable
            .create(new CombineFunction(16), BackpressureStrategy.BUFFER)
            .publish()
            .refCount();

    private final FusedLocationProviderClient locationClient;
    /**
     * Identifies the update registration. stopLocationUpdates must pass this same intent to remove
     * what startLocationUpdates added.
     */
    private final PendingIntent pendingIntent;

    public final Maybe<Location> requestLastLocation() {
        final FusedLocationConsumer consumer = new FusedLocationConsumer(this, 0);
        // Maybe.create defers the fetch until subscription, and observeOn moves the result signals
        // off the thread the task listener runs on and onto the io scheduler.
        return Maybe.create(consumer)
                .observeOn(Schedulers.io());
    }

    public final Maybe<Location> requestCurrentLocation() {
        final FusedLocationConsumer consumer = new FusedLocationConsumer(this, 1);
        return Maybe.create(consumer)
                .observeOn(Schedulers.io());
    }

    @SuppressLint("MissingPermission")
    public final Completable requestLocationUpdates(LocationRequest request) {
        final ActionSubscriber action = new ActionSubscriber(10, this, request);
        return Completable.create(action)
                .observeOn(Schedulers.io());
    }

    public final Flowable<Location> getLocationStream() {
        return locationStream;
    }

    /**
     * Removes the updates registered with pendingIntent in startLocationUpdates.
     */
    public final void stopLocationUpdates() {
        locationClient.removeLocationUpdates(pendingIntent);
    }

    private void fetchLastLocation(MaybeEmitter emitter) {
        // A SecurityException thrown here becomes an error on the Maybe instead of escaping the
        // subscribe call.
        try {
            locationClient.getLastLocation()
                    .addOnCompleteListener(new LocationConsumer(emitter, 1));
        } catch (SecurityException ex) {
            emitter.onError(ex);
        }
    }

    private void fetchCurrentLocation(MaybeEmitter emitter) {
            // A fresh token source is made for each subscription, so disposing one Maybe cannot
            // reach another fetch.
            final CancellationTokenSource cancellation = new CancellationTokenSource();

            try {
                // 100 is the high accuracy priority
                locationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellation.getToken())
                        .addOnCompleteListener(new LocationConsumer(emitter, 0));
            } catch (SecurityException ex) {
                emitter.onError(ex);
            }

            final ActionRunnable cancelAction = new ActionRunnable(cancellation, 7);
            // When the subscriber disposes the Maybe, this runs the action built from the token
            // source.
            emitter.setDisposable(Disposable.fromAction(cancelAction));
    }

    private void startLocationUpdates(final LocationRequest request, final CompletableEmitter observer) {
        request.toString();
        // The request is tied to pendingIntent, so fixes arrive by broadcast rather than here. The
        // returned task only reports whether registration finished.
        locationClient.requestLocationUpdates(request, pendingIntent)
                .addOnCompleteListener(new LocationTaskCallback(0, observer));
    }

    private static void deliverLastLocationResult(MaybeEmitter emitter, Task task) {
        // There are three outcomes. A non-null result succeeds, and a task with an exception
        // errors. Anything else, such as a successful task with a null result when no location is
        // cached, completes empty.
        if (task.isSuccessful() && task.getResult() != null) {
            Location location = (Location) task.getResult();
            emitter.onSuccess(location);
        } else {
            final Exception exception = task.getException();
            final MaybeEmitter target = emitter;

            if (exception == null) {
                target.onComplete();
            } else {
                target.onError(exception);
            }
        }
    }

    private static void handleUpdatesResult(CompletableEmitter completable, Task task) {
        // Cancellation is checked before getException, so a cancelled task always errors with
        // CancellationException. A failure that carries no exception still errors through
        // UnknownError, so every outcome signals the Completable.
        if (task.isSuccessful()) {
            completable.onComplete();
        } else {
            Throwable cause;

            if (task.isCanceled()) {
                cause = new CancellationException("Location request was cancelled");
            } else {
                cause = task.getException();
                if (cause == null) {
                    cause = createUnknownError();
                }
            }

            completable.onError(cause);
        }
    }

    private static void deliverLocationResult(MaybeEmitter emitter, Task task) {
        // Uses the same three-way mapping as deliverLastLocationResult: a non-null result
        // succeeds, an exception errors, and anything else completes empty.
        if (task.isSuccessful() && task.getResult() != null) {
            Location location = (Location) task.getResult();
            emitter.onSuccess(location);
        } else {
            final Exception exception = task.getException();
            final MaybeEmitter target = emitter;

            if (exception == null) {
                target.onComplete();
            } else {
                target.onError(exception);
            }
        }
    }

    private static Throwable unknownError() {
        return new UnknownError("Unknown error requesting location");
    }

    private static void subscribeToBroadcasts(FlowableEmitter subscriber) {
        // Collects the upstream subscription so that the emitter's disposal action can reach it.
        final CompositeDisposable disposables = new CompositeDisposable();
        // observeOn moves broadcast handling onto io. Integer.MAX_VALUE as maxConcurrency lets
        // every inner source run at once with no queuing.
        final Observable locations = FusedLocationBroadcastReceiver.observeLocations()
                .observeOn(Schedulers.io())
                .flatMap(new DispatchAdapter(16), Integer.MAX_VALUE);

        disposables.add(locations.subscribe(new IndexedConsumer(subscriber, 17), new IndexedConsumer(subscriber, 18)));

        final LocationCleanupRunnable cleanup = new LocationCleanupRunnable(disposables, 1);
        // When the Flowable subscriber cancels, this runs the cleanup action built over
        // disposables.
        subscriber.setDisposable(Disposable.fromAction(cleanup));
    }

    private static void disposeSubscription(CompositeDisposable disposables) {
        disposables.dispose();
    }

    public FusedLocationSource(FusedLocationProviderClient locationClient, PendingIntent pendingIntent) {
        this.locationClient = locationClient;
        this.pendingIntent = pendingIntent;
    }

    /**
     * The static forwarders below give the helper classes in this package access to the private
     * methods, and each one passes its arguments through unchanged.
     */
    public static void fetchLastLocationFor(FusedLocationSource source, MaybeEmitter emitter) {
        source.fetchLastLocation(emitter);
    }

    public static void onLocationResult(MaybeEmitter emitter, Task task) {
        deliverLocationResult(emitter, task);
    }

    public static void onLastLocationResult(MaybeEmitter emitter, Task task) {
        deliverLastLocationResult(emitter, task);
    }

    public static Throwable createUnknownError() {
        return unknownError();
    }

    public static void onUpdatesResult(CompletableEmitter completable, Task task) {
        handleUpdatesResult(completable, task);
    }

    public static void disposeSubscriptionOf(CompositeDisposable disposables) {
        disposeSubscription(disposables);
    }

    public static void subscribeToBroadcastsOf(FlowableEmitter subscriber) {
        subscribeToBroadcasts(subscriber);
    }

    public static void startLocationUpdatesFor(FusedLocationSource source, LocationRequest request,
            CompletableEmitter emitter) {
        source.startLocationUpdates(request, emitter);
    }

    public static void fetchCurrentLocationFor(FusedLocationSource source, MaybeEmitter emitter) {
        source.fetchCurrentLocation(emitter);
    }

}
