package com.cyletec.service.source;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.internal.location.zzdh;

import java.util.ArrayList;
import java.util.List;



public class GeofenceRegionEventBroadcastReceiver extends BroadcastReceiver {

    private static final PublishSubject geofenceSubject = new PublishSubject();

    @TargetApi(31)
    public static PendingIntent getPendingIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, GeofenceRegionEventBroadcastReceiver.class), 167772160);
    }

    public static Observable<com.google.android.gms.location.d_2> observeGeofenceEvents() {
        return geofenceSubject.t();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        com.google.android.gms.location.d_2 geofencingEvent = null;

        if (intent != null) {

            int errorCode = intent.getIntExtra("gms_error_code", -1);
            int transitionType = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1);

            // Only transition values 1, 2 and 4 are kept. A missing extra or any other value
            // becomes -1.
            if (transitionType != -1) {
                if (transitionType != 1 && transitionType != 2) {
                    if (transitionType == 4) {
                        transitionType = 4;
                    } else {
                        transitionType = -1;
                    }
                }
            } else {
                transitionType = -1;
            }
            // Each list element is a marshalled Parcel stored as bytes. It is rebuilt into a
            // parsed geofence one at a time, and the Parcel is recycled after each.
            ArrayList serializedGeofences = (ArrayList) intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list");
            ArrayList geofences = null;
            if (serializedGeofences != null) {
                geofences = new ArrayList(serializedGeofences.size());
                int size = serializedGeofences.size();

                for (int i = 0; i < size; ++i) {
                    byte[] data = (byte[]) serializedGeofences.get(i);
                    Parcel parcel = Parcel.obtain();
                    parcel.unmarshall(data, 0, data.length);
                    // unmarshall leaves the read position at the end of the data. Without this
                    // rewind, createFromParcel would start reading past the bytes.
                    parcel.setDataPosition(0);
                    zzdh parsedGeofence = zzdh.CREATOR.createFromParcel(parcel);
                    parcel.recycle();
                    geofences.add(parsedGeofence);
                }
            }
            Location location = (Location) intent.getParcelableExtra("com.google.android.location.intent.extra.triggering_location");
            // An event is built only when a geofence list or an error code is present.
            if (geofences != null || errorCode != -1) {
                geofencingEvent = new com.google.android.gms.location.d_2(errorCode, transitionType, geofences, location);
            }

        }

        // Events whose a is anything other than -1 return here and are never published.
        if (geofencingEvent.a != -1) {
            return;
        }
        for (com.google.android.gms.location.b_2 geofence : (List<com.google.android.gms.location.b_2>) geofencingEvent.c) {
            geofence.getClass();
        }
        geofenceSubject.onNext(geofencingEvent);
    }
}
