/*
 * Caches the device's location-related permissions, Play services availability and location
 * provider states in BehaviorSubjects. The constructor registers a ProviderChangeReceiver for
 * PROVIDERS_CHANGED broadcasts and then seeds every subject through refreshStates. The receiver
 * calls refreshStates again on each broadcast. The observe methods expose each state as a Flowable
 * that skips repeats, and the is methods read the cached value synchronously.
 */
package com.cyletec.data.source;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;

import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;

import com.google.android.gms.common.GoogleApiAvailability;


import androidx.core.content.ContextCompat;

public final class LocationStateMonitor {
	/**
	 * BehaviorSubject replays its last value to each new subscriber; before any value is pushed,
	 * getValue is null and the matching is method returns false.
	 */
	private final BehaviorSubject<Boolean> playServicesAvailable = BehaviorSubject.create();
	private final BehaviorSubject<Boolean> fineLocationGranted = BehaviorSubject.create();
	private final BehaviorSubject<Boolean> coarseLocationGranted = BehaviorSubject.create();
	private final BehaviorSubject<Boolean> activityRecognitionGranted = BehaviorSubject.create();
	private final BehaviorSubject<Boolean> locationEnabled = BehaviorSubject.create();
	private final BehaviorSubject<Boolean> networkLocationEnabled = BehaviorSubject.create();
	private final BehaviorSubject<Boolean> backgroundLocationGranted = BehaviorSubject.create();

	public LocationStateMonitor(Context context) {
		this(context, 0);
	}

	/**
	 * The int argument is ignored. The receiver is registered before the first refresh, and that
	 * refresh gives each subject its first value.
	 */
	public LocationStateMonitor(Context context, int ignore) {
		context.registerReceiver(new ProviderChangeReceiver(this), new IntentFilter("android.location.PROVIDERS_CHANGED"));
		refreshStates(context);
	}

	public final Flowable<Boolean> observeBackgroundLocationGranted() {
    	// distinctUntilChanged drops the identical values pushed by repeated refreshes. LATEST
    	// keeps only the newest value for a slow subscriber.
    	return backgroundLocationGranted.hide().distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST);
    }

	public final Flowable<Boolean> observeFineLocationGranted() {
    	return fineLocationGranted.hide().distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST);
    }

	private static boolean isNetworkLocationEnabled(Context context) {
		LocationManager systemService = (LocationManager) context.getSystemService("location");
		// Returns false when no LocationManager is available.
		return systemService != null ? systemService.isProviderEnabled("network") : false;
	}

	// Re-reads every state that is not yet known to be granted or enabled.
	public final void refreshStates(Context context) {
		Boolean state;
		// Each state is re-read only while it is false or unset, so once a subject holds true it
		// is not checked again by later refreshes.
		if (!isPlayServicesAvailable()) {
			// isGooglePlayServicesAvailable returns ConnectionResult.SUCCESS, which is 0, when
			// services are usable.
			playServicesAvailable.onNext(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0);
		}
		// Coarse is checked only while fine is not granted. If fine is granted on the first
		// refresh, the coarse subject never gets a value.
		if (!isFineLocationGranted()) {
			// checkSelfPermission returns PERMISSION_GRANTED, which is 0, when the permission is
			// held.
			fineLocationGranted.onNext(ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0);
			if (!isCoarseLocationGranted()) {
				coarseLocationGranted.onNext(ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0);
			}
		}
		if (!isBackgroundLocationGranted()) {
			// Background location and activity recognition are runtime permissions only from API
			// 29 (Q); on older releases both are recorded as granted.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				backgroundLocationGranted.onNext(ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0);
			} else {
				backgroundLocationGranted.onNext(Boolean.TRUE);
			}
		}
		if (!isActivityRecognitionGranted()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				activityRecognitionGranted.onNext(ContextCompat.checkSelfPermission(context, "android.permission.ACTIVITY_RECOGNITION") == 0);
			} else {
				activityRecognitionGranted.onNext(Boolean.TRUE);
			}
		}
		// Location counts as enabled when either the GPS or the network provider is on, and as
		// disabled when there is no LocationManager.
		if (!isLocationEnabled()) {
			BehaviorSubject<Boolean> subject = locationEnabled;
			LocationManager systemService = (LocationManager) context.getSystemService("location");
			boolean gpsEnabled;
			boolean networkEnabled;
			if (systemService != null) {
				gpsEnabled = systemService.isProviderEnabled("gps");
				networkEnabled = systemService.isProviderEnabled("network");
				state = gpsEnabled || networkEnabled;
			} else {
				state = false;
			}
			subject.onNext(state);
		}
		if (!isNetworkProviderEnabled()) {
			networkLocationEnabled.onNext(isNetworkLocationEnabled(context));
		}
	}

	private static Boolean logicalOr(Boolean arg0, Boolean arg1) {
    	return arg0 || arg1;
    }

	/**
	 * Unboxes both arguments, so a null Boolean throws NullPointerException.
	 */
	public static Boolean anyOf(Boolean arg0, Boolean arg1) {
    	return logicalOr(arg0, arg1);
    }

	public final Flowable<Boolean> observePlayServicesAvailable() {
    	return playServicesAvailable.hide().distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST);
    }

	public final Flowable<Boolean> observeNetworkLocationEnabled() {
    	return networkLocationEnabled.hide().distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST);
    }

	/**
	 * Emits true when either fine or coarse is granted. For example, fine false and coarse true
	 * gives true. combineLatest emits nothing until both subjects hold a value.
	 */
	public final Flowable<Boolean> observeLocationPermissions() {
    	return Observable.combineLatest(
    			fineLocationGranted.hide(),
    			coarseLocationGranted.hide(),
    			(Boolean fine, Boolean coarse) -> anyOf(fine, coarse))
    			.distinctUntilChanged()
    			.toFlowable(BackpressureStrategy.LATEST);
    }

	public final Flowable<Boolean> observeLocationEnabled() {
    	return locationEnabled.hide().distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST);
    }

	public final Flowable<Boolean> observeActivityRecognitionGranted() {
    	return activityRecognitionGranted.hide().distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST);
    }

	public final boolean isBackgroundLocationGranted() {
    	// Boolean.TRUE.equals maps an unset (null) value to false.
    	return Boolean.TRUE.equals(backgroundLocationGranted.getValue());
    }

	public final boolean isCoarseLocationGranted() {
    	return Boolean.TRUE.equals(coarseLocationGranted.getValue());
    }

	public final boolean isFineLocationGranted() {
    	return Boolean.TRUE.equals(fineLocationGranted.getValue());
    }

	public final boolean isPlayServicesAvailable() {
    	return Boolean.TRUE.equals(playServicesAvailable.getValue());
    }

	public final boolean isNetworkProviderEnabled() {
    	return Boolean.TRUE.equals(networkLocationEnabled.getValue());
    }

	public final boolean isLocationEnabled() {
    	return Boolean.TRUE.equals(locationEnabled.getValue());
    }

	public final boolean isActivityRecognitionGranted() {
    	return Boolean.TRUE.equals(activityRecognitionGranted.getValue());
    }

}
