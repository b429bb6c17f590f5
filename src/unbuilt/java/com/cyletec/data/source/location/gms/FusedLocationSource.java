package com.cyletec.data.source.location.gms;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.location.Location;

import com.cyletec.service.source.FusedLocationBroadcastReceiver;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.CancellationException;

import of.r_2;

import functions.CombineFunction;
import actions.SubscribeAction;

import com.cyletec.data.persistence.file.impl.ActionRunnable;
import com.cyletec.context.monitoring.intent.LocationCleanupRunnable;
import com.cyletec.data.repo.routing.impl.DispatchAdapter;
import com.cyletec.data.source.device.IndexedConsumer;

/**
 * Location updates are delivered to pendingIntent, not to a callback. stopLocationUpdates removes
 * them through the same intent.
 */
public class FusedLocationSource {

    private final of.h_2<Location> locationStream = of.h_2
            .j(new CombineFunction(16), of.a_2.BUFFER)
            .w()
            .E();

    private final FusedLocationProviderClient locationClient;
    private final PendingIntent pendingIntent;

    /**
     * Each subscription starts its own last-known-location lookup (FusedLocationConsumer mode 0).
     */
    public final of.l_2<Location> requestLastLocation() {
        final FusedLocationConsumer consumer = new FusedLocationConsumer(this, 0);
        return new ag.e_2(consumer, 0)
                .i(ng.e_2.c);
    }

    /**
     * Each subscription requests its own current fix (FusedLocationConsumer mode 1).
     */
    public final of.l_2<Location> requestCurrentLocation() {
        final FusedLocationConsumer consumer = new FusedLocationConsumer(this, 1);
        return new ag.e_2(consumer, 0)
                .i(ng.e_2.c);
    }

    /**
     * Lint's permission check is suppressed here. Requesting updates needs location permission at
     * runtime.
     */
    @SuppressLint("MissingPermission")
    public final of.b_2 requestLocationUpdates(LocationRequest request) {
        final SubscribeAction action = new SubscribeAction(10, this, request);
        return new yf.f_2(action, 0)
                .p(ng.e_2.c);
    }

    public final of.h_2<Location> getLocationStream() {
        return locationStream;
    }

    public final void stopLocationUpdates() {
        locationClient.removeLocationUpdates(pendingIntent);
    }

    /**
     * A SecurityException from missing permission goes to the emitter as an error instead of being
     * thrown.
     */
    private void fetchLastLocation(of.m_2 emitter) {
        try {
            locationClient.getLastLocation()
                    .addOnCompleteListener(new LocationTaskListener(emitter, 1));
        } catch (SecurityException ex) {
            ((yf.e_2) emitter).c(ex);
        }
    }

    private void fetchCurrentLocation(of.m_2 emitter) {
            final n5.c_2 cancellation = new n5.c_2(21, 0);

            try {
                // 100 is the high accuracy priority
                locationClient.getCurrentLocation(100, (o7.o_2) cancellation.b)
                        .addOnCompleteListener(new LocationTaskListener(emitter, 0));
            } catch (SecurityException ex) {
                ((yf.e_2) emitter).c(ex);
            }

            // Registered even when the request threw. Disposing the emitter then runs an action
            // that holds the cancellation source.
            final ActionRunnable cancelAction = new ActionRunnable(cancellation, 7);
            ((yf.e_2) emitter).f(new pf.a_2(cancelAction, 0));
    }

    private void startLocationUpdates(final LocationRequest request, final of.c_2 observer) {
        request.toString();
        locationClient.requestLocationUpdates(request, pendingIntent)
                .addOnCompleteListener(new UpdatesTaskListener(0, observer));
    }

    /**
     * A last location can be null when the device has none. A null result or a failure without an
     * exception completes empty; a failure with an exception becomes an error.
     */
    private static void deliverLastLocationResult(of.m_2 emitter, o7.i_2 task) {
        if (task.isSuccessful() && task.getResult() != null) {
            Location location = (Location) task.getResult();
            ((yf.e_2) emitter).e(location);
        } else {
            final Exception exception = task.getException();
            final yf.e_2 target = (yf.e_2) emitter;

            if (exception == null) {
                target.b();
            } else {
                target.c(exception);
            }
        }
    }

    /**
     * Cancellation becomes a CancellationException. A failure that carries no exception becomes an
     * UnknownError.
     */
    private static void handleUpdatesResult(of.c_2 completable, o7.i_2 task) {
        if (task.isSuccessful()) {
            ((yf.e_2) completable).b();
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

            ((yf.e_2) completable).c(cause);
        }
    }

    /**
     * Same outcome rules as deliverLastLocationResult: a value, an empty completion, or an error.
     */
    private static void deliverLocationResult(of.m_2 emitter, o7.i_2 task) {
        if (task.isSuccessful() && task.getResult() != null) {
            Location location = (Location) task.getResult();
            ((yf.e_2) emitter).e(location);
        } else {
            final Exception exception = task.getException();
            final yf.e_2 target = (yf.e_2) emitter;

            if (exception == null) {
                target.b();
            } else {
                target.c(exception);
            }
        }
    }

    private static Throwable unknownError() {
        return new UnknownError("Unknown error requesting location");
    }

    /**
     * One container holds the broadcast subscription, and the cleanup registered on the subscriber
     * disposes it.
     */
    private static void subscribeToBroadcasts(of.i_2 subscriber) {
        final pf.b_2 disposables = new pf.b_2();
        final r_2 locations = FusedLocationBroadcastReceiver.observeLocations()
                .u(ng.e_2.c)
                .n(new DispatchAdapter(16), Integer.MAX_VALUE);

        disposables.a(locations.x(new IndexedConsumer(subscriber, 17), new IndexedConsumer(subscriber, 18)));

        final LocationCleanupRunnable cleanup = new LocationCleanupRunnable(disposables, 1);
        ((zf.h_2) subscriber).f(new pf.a_2(cleanup, 0));
    }

    private static void disposeSubscription(pf.b_2 disposables) {
        disposables.e();
    }

    public FusedLocationSource(FusedLocationProviderClient locationClient, PendingIntent pendingIntent) {
        this.locationClient = locationClient;
        this.pendingIntent = pendingIntent;
    }

    public static void fetchLastLocationFor(FusedLocationSource source, yf.e_2 emitter) {
        source.fetchLastLocation(emitter);
    }

    public static void deliverLocationResultOf(of.m_2 emitter, o7.i_2 task) {
        deliverLocationResult(emitter, task);
    }

    public static void deliverLastLocationResultOf(of.m_2 emitter, o7.i_2 task) {
        deliverLastLocationResult(emitter, task);
    }

    public static Throwable createUnknownError() {
        return unknownError();
    }

    public static void handleUpdatesResultOf(of.c_2 completable, o7.i_2 task) {
        handleUpdatesResult(completable, task);
    }

    public static void disposeSubscriptionOf(pf.b_2 disposables) {
        disposeSubscription(disposables);
    }

    public static void subscribeToBroadcastsOf(zf.h_2 subscriber) {
        subscribeToBroadcasts(subscriber);
    }

    public static void startLocationUpdatesFor(FusedLocationSource source, LocationRequest request,
            yf.e_2 emitter) {
        source.startLocationUpdates(request, emitter);
    }

    public static void fetchCurrentLocationFor(FusedLocationSource source, yf.e_2 emitter) {
        source.fetchCurrentLocation(emitter);
    }

}
