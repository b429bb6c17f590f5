/*
 * Turns geofence broadcasts from Google Play services into a stream. getPendingIntent gives the
 * PendingIntent that geofences are registered with, onReceive parses each delivery into a
 * GeofencingEvent, and observeGeofenceEvents exposes the events that had no error through a static
 * PublishSubject.
 */
package com.cyletec.service.source;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;




public class GeofenceRegionEventBroadcastReceiver extends BroadcastReceiver {

    private static final PublishSubject geofenceSubject = PublishSubject.create();

    @TargetApi(Build.VERSION_CODES.S)
    public static PendingIntent getPendingIntent(Context context) {
        // Request code 0 and FLAG_UPDATE_CURRENT give one shared PendingIntent for this receiver,
        // and FLAG_MUTABLE lets Play services attach the event to it.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, GeofenceRegionEventBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    public static Observable<GeofencingEvent> observeGeofenceEvents() {
        return geofenceSubject.hide();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // Events with an error return here and are never published.
        if (geofencingEvent.hasError()) {
            return;
        }
        for (Geofence geofence : geofencingEvent.getTriggeringGeofences()) {
            geofence.getClass();
        }
        // The whole event is published, including its transition and all triggering geofences, so
        // subscribers read those fields themselves.
        geofenceSubject.onNext(geofencingEvent);
    }
}
