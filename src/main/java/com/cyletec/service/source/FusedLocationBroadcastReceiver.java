/*
 * Receives location broadcasts from Google Play services and republishes them through two static
 * PublishSubjects, one for location batches and one for availability changes. This lets any number
 * of observers listen without holding the receiver. getPendingIntent builds the PendingIntent that
 * location requests deliver to, and onReceive runs for each delivery.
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
import android.location.Location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import java.util.List;



public class FusedLocationBroadcastReceiver extends BroadcastReceiver {
    /**
     * PublishSubject keeps no past values, so observers that subscribe late miss earlier batches.
     */
    private static final PublishSubject locationSubject = PublishSubject.create();
    private static final PublishSubject availabilitySubject = PublishSubject.create();

    @TargetApi(Build.VERSION_CODES.S)
    public static PendingIntent getPendingIntent(Context context) {
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on repeated
        // calls. FLAG_MUTABLE lets Play services fill results into the intent; it requires API 31,
        // hence the TargetApi annotation.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, FusedLocationBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    public static Observable<List<Location>> observeLocations() {
        // hide stops callers from casting the result back to the subject and pushing their own
        // values.
        return locationSubject.hide();
    }

    public static Observable<Boolean> observeLocationAvailability() {
        return availabilitySubject.hide();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A location result is checked first; an intent carrying one publishes only the batch and
        // returns, skipping the availability check.
        if (LocationResult.hasResult(intent)) {
            List<Location> locations = LocationResult.extractResult(intent).getLocations();
            locations.size();
            locationSubject.onNext(locations);
            return;
        }

        if (LocationAvailability.hasLocationAvailability(intent)) {
            LocationAvailability availability = LocationAvailability.extractLocationAvailability(intent);

            // If extraction yielded null, getClass throws NullPointerException before anything is
            // published.
            availability.getClass();
            // Publishes whether a location is currently available.
            availabilitySubject.onNext((availability.isLocationAvailable()));
        } else {
            intent.toUri(1);
        }
    }

}
