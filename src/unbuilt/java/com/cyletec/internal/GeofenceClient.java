package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.app.PendingIntent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.GeofencingRequest;

import java.util.ArrayList;
import java.util.Collection;

public class GeofenceClient {
    private final com.google.android.gms.location.c_2 client;
    private final PendingIntent pendingIntent;

    public GeofenceClient(com.google.android.gms.location.c_2 client, PendingIntent pendingIntent) {
        this.client = client;
        this.pendingIntent = pendingIntent;
    }

    // Verbose logging hooks; intentionally empty.
    private static void logAdded(String message) {}

    private static void logRemoved(String message) {}

    /**
     * The error always reaches the emitter. Status codes 1000, 1001, 1002 and 1004 skip the
     * h1.c_2.N0 call. Every other code is passed to it.
     */
    private static void onTaskFailed(CompletableEmitter emitter, Exception e) {
        if (e instanceof ApiException) {
            int statusCode = ((ApiException) e).a.b;
            switch (statusCode) {
                case 1000:
                case 1001:
                case 1002:
                case 1004:
                    break;
                default:
                    h1.c_2.N0(statusCode);
                    break;
            }
        }
        emitter.onError(e);
    }

    private void addGeofencesInternal(GeofencingRequest request, CompletableEmitter emitter) {
        // The copy and stringify work runs only when verbose logging is on for tag "qd". The log
        // hooks do nothing.
        if (Log.isLoggable("qd", Log.VERBOSE)) {
            ArrayList<Object> geofences = new ArrayList<>();
            geofences.addAll(request.a);
            geofences.stream().map(String::valueOf).forEach(GeofenceClient::logAdded);
        }
        try {
            s6.g_2 api = (h7.l_2) client;
            // The request sent is rebuilt with api.b as its fourth argument, not the caller's
            // request as-is.
            GeofencingRequest attributedRequest = new GeofencingRequest(request.a, request.b, request.c, api.b);
            t6.q_2 call = new t6.q_2();
            call.d = new h7.a_2(4, attributedRequest, pendingIntent);
            call.b = 2424;
            o7.t_2 task = api.d(1, call.a());
            task.addOnSuccessListener(o7.k_2.a, result -> emitter.onComplete());
            task.addOnFailureListener(e -> onTaskFailed(emitter, e));
        } catch (SecurityException se) {
            emitter.onError(se);
        }
    }

    private void removeGeofencesInternal(Collection<String> ids, CompletableEmitter emitter) {
        if (Log.isLoggable("qd", Log.VERBOSE)) {
            ids.forEach(GeofenceClient::logRemoved);
        }
        // A copy, so later changes to the caller's collection do not alter the request.
        ArrayList<String> requestIds = new ArrayList<>(ids);
        s6.g_2 api = (h7.l_2) client;
        t6.q_2 call = new t6.q_2();
        call.d = new h7.n_2(requestIds, 2);
        call.b = 2425;
        o7.t_2 task = api.d(1, call.a());
        task.addOnSuccessListener(o7.k_2.a, result -> emitter.onComplete());
        task.addOnFailureListener(e -> onTaskFailed(emitter, e));
    }

    private void removeAllInternal(CompletableEmitter emitter) {
        s6.g_2 api = (h7.l_2) client;
        t6.q_2 call = new t6.q_2();
        call.d = new h7.b_2(3, pendingIntent);
        // Uses the same value as removeGeofences.
        call.b = 2425;
        o7.t_2 task = api.d(1, call.a());
        task.addOnSuccessListener(o7.k_2.a, result -> emitter.onComplete());
        task.addOnFailureListener(e -> onTaskFailed(emitter, e));
    }

    public final Completable addGeofences(GeofencingRequest request) {
        // The request is built only inside the emitter lambda, once per run of the returned value,
        // not when this method is called.
        return Completable.create(emitter -> addGeofencesInternal(request, emitter)).subscribeOn(Schedulers.io());
    }

    public final Completable removeGeofences(final Collection<String> ids) {
        return Completable.create(emitter -> removeGeofencesInternal(ids, emitter)).subscribeOn(Schedulers.io());
    }

    public final Completable removeAll() {
        return Completable.create(emitter -> removeAllInternal(emitter)).subscribeOn(Schedulers.io());
    }
}
