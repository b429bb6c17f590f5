/*
 * Wraps a Play services geofencing client as RxJava Completables for adding geofences, removing
 * them by request id, and removing every geofence tied to the pending intent. Each public method
 * defers its work into Completable.create, so nothing reaches the client until subscription, and
 * each new subscription issues a new request. The internal methods bridge Task callbacks to the
 * emitter: success completes it, and failure is routed through onTaskFailed. The final signal is
 * then moved to the io scheduler.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.app.PendingIntent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.Collection;

public class GeofenceClient {
    private final GeofencingClient client;
    private final PendingIntent pendingIntent;

    public GeofenceClient(GeofencingClient client, PendingIntent pendingIntent) {
        this.client = client;
        this.pendingIntent = pendingIntent;
    }

    // Verbose logging hooks; intentionally empty.
    private static void logAdded(String message) {}

    private static void logRemoved(String message) {}

    /**
     * The error always reaches the emitter. Status codes 1000, 1001, 1002 and 1004 skip the
     * status-string lookup. Every other code is passed to it.
     */
    private static void onTaskFailed(CompletableEmitter emitter, Exception e) {
        // Only ApiException carries a status code; any other exception goes straight to the
        // emitter.
        if (e instanceof ApiException) {
            int statusCode = ((ApiException) e).getStatusCode();
            switch (statusCode) {
                case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                case GeofenceStatusCodes.GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION:
                    break;
                default:
                    GeofenceStatusCodes.getStatusCodeString(statusCode);
                    break;
            }
        }
        emitter.onError(e);
    }

    private void addGeofencesInternal(GeofencingRequest request, CompletableEmitter emitter) {
        // The geofence list is copied and turned into strings only when verbose logging is enabled
        // for this tag, so the usual path does no extra work.
        if (Log.isLoggable("qd", Log.VERBOSE)) {
            ArrayList<Object> geofences = new ArrayList<>();
            geofences.addAll(request.getGeofences());
            geofences.stream().map(String::valueOf).forEach(GeofenceClient::logAdded);
        }
        // A SecurityException thrown synchronously by addGeofences is reported as the
        // Completable's error instead of escaping Completable.create.
        try {
            // The client sends the request with its own attribution tag added.
            Task<Void> task = client.addGeofences(request, pendingIntent);
            // The success listener runs on the main-thread executor, while the failure listener is
            // registered without an executor; either way observeOn then shifts the downstream
            // signal to the io scheduler.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, result -> emitter.onComplete());
            task.addOnFailureListener(e -> onTaskFailed(emitter, e));
        } catch (SecurityException se) {
            emitter.onError(se);
        }
    }

    private void removeGeofencesInternal(Collection<String> ids, CompletableEmitter emitter) {
        if (Log.isLoggable("qd", Log.VERBOSE)) {
            ids.forEach(GeofenceClient::logRemoved);
        }
        // The ids are copied into an ArrayList because removeGeofences takes a List; an empty
        // collection still sends a request to the client.
        ArrayList<String> requestIds = new ArrayList<>(ids);
        Task<Void> task = client.removeGeofences(requestIds);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, result -> emitter.onComplete());
        task.addOnFailureListener(e -> onTaskFailed(emitter, e));
    }

    private void removeAllInternal(CompletableEmitter emitter) {
        // Removes every geofence registered with this pending intent.
        Task<Void> task = client.removeGeofences(pendingIntent);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, result -> emitter.onComplete());
        task.addOnFailureListener(e -> onTaskFailed(emitter, e));
    }

    public final Completable addGeofences(GeofencingRequest request) {
        // observeOn moves only the completion or error signal to the io scheduler; the call into
        // the client itself runs on the subscribing thread.
        return Completable.create(emitter -> addGeofencesInternal(request, emitter)).observeOn(Schedulers.io());
    }

    public final Completable removeGeofences(final Collection<String> ids) {
        return Completable.create(emitter -> removeGeofencesInternal(ids, emitter)).observeOn(Schedulers.io());
    }

    public final Completable removeAll() {
        return Completable.create(emitter -> removeAllInternal(emitter)).observeOn(Schedulers.io());
    }
}
