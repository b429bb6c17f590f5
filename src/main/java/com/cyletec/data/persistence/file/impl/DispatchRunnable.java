/*
 * Runs one deferred operation, chosen by an int kind, with up to three arguments, for use as an
 * RxJava Action. It is the three-argument counterpart of ActionRunnable. run() casts first, second
 * and third to the types the chosen branch expects and passes them to one static call. The order
 * in which they are passed varies by branch: several branches pass third before second, and the
 * default branch passes third, first and then second. A type mismatch surfaces as a
 * ClassCastException only when run() executes.
 */
package com.cyletec.data.persistence.file.impl;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import org.altbeacon.beacon.Region;

import com.cyletec.internal.ActivityMonitor;
import com.cyletec.internal.ContextProvider;
import com.cyletec.internal.IntentExpiryController;
import com.cyletec.internal.JourneyBookmarkManager;
import com.cyletec.internal.LocationFix;
import com.cyletec.internal.MonitoringConfig2;
import com.cyletec.internal.MonitoringConfig3;
import com.cyletec.internal.RegionTracker;
import com.cyletec.internal.SdkMonitoringController;
import com.cyletec.internal.SnapshotState;
import com.cyletec.internal.StateSync;
import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.model.api.data.VibeSdkConfigResult;
import com.cyletec.model.domain.context.ActiveJourneyState;

import java.time.Instant;
import java.util.List;


public final class DispatchRunnable implements Action {
    /**
     * Selects the branch. Values 0 to 10 have their own case, and any other value runs the default
     * branch.
     */
    public final int kind;
    /**
     * first is always the component that receives the call, except in the default branch, where it
     * is the second argument passed.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The kind comes last in the constructor. BitmapCache.store, for instance, builds (this,
     * pictureId, bitmap, 0).
     */
    public DispatchRunnable(Object first, Object second, Object third, int k) {
        kind = k;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int k = kind;
        Object t = third;
        Object s = second;
        Object f = first;
        switch (k) {
            // Traced from BitmapCache.store: first is the BitmapCache, second is the picture id
            // and third is the Bitmap, which ends in LruCache.put.
            case 0: {
                BitmapCache.storeBitmap((BitmapCache) f, (String) s, (Bitmap) t);
                break;
            }
            case 1: {
                com.cyletec.data.source.device.BatteryDataSource.stopSubscription((com.cyletec.data.source.device.BatteryDataSource) f, (Disposable) s, (ContextProvider) t);
                break;
            }
            case 2: {
                com.cyletec.data.source.device.ConnectivityDataSource.stopCallback((com.cyletec.data.source.device.ConnectivityDataSource) f, (ConnectivityManager.NetworkCallback) s, (CompositeDisposable) t);
                break;
            }
            case 3: {
                com.cyletec.data.source.device.PowerDataSource.stopSubscription((com.cyletec.data.source.device.PowerDataSource) f, (CompositeDisposable) s, (ContextProvider) t);
                break;
            }
            case 4: {
                com.cyletec.data.source.location.basic.BeaconScanner.applyLocations((com.cyletec.data.source.location.basic.BeaconScanner) f, (Region) s, (List) t);
                break;
            }
            // Here the Long in second is passed after the config in third, which is the reverse of
            // the field order.
            case 5: {
                IntentExpiryController.onJourneyExpiring((IntentExpiryController) f, (MonitoringConfig3) t, (Long) s);
                break;
            }
            // This branch, and branch 9, pass the strategy from third before the Boolean flag from
            // second.
            case 6: {
                SdkMonitoringController.accessSetEnabledStateWithStrategy((SdkMonitoringController) f, (MonitoringStrategy) t, (Boolean) s);
                break;
            }
            case 7: {
                SdkMonitoringController.accessReportApiKeyState((SdkMonitoringController) f, (VibeSdkConfigResult) s, (MonitoringConfig2.Editor) t);
                break;
            }
            case 8: {
                JourneyBookmarkManager.updateStateFor((JourneyBookmarkManager) f, (ActiveJourneyState) s, (Instant) t);
                break;
            }
            case 9: {
                com.cyletec.internal.sensing.monitoring.impl.BeaconSensor.accessApplyEnabled((com.cyletec.internal.sensing.monitoring.impl.BeaconSensor) f, (MonitoringStrategy) t, (Boolean) s);
                break;
            }
            case 10: {
                RegionTracker.processGeofenceCheck((RegionTracker) f, (SnapshotState) s, (LocationFix) t);
                break;
            }
            // Reached for every kind other than 0 to 10. The ActivityMonitor in third is passed
            // first, then the StateSync from first, then the Boolean from second.
            default: {
                StateSync stateSync = (StateSync) f;
                StateSync.onEnabledChanged((ActivityMonitor) t, stateSync, (Boolean) s);
                break;
            }
        }
    }
}
