/*
 * One callback class serving several RxJava sources, with the target chosen by kind. The
 * constructor captures an owner and two arguments. Flowable subscription dispatches on kind to the
 * matching static start method, passing the emitter along. Completable subscription always writes
 * a bitmap through ImageDiskCache, whatever the kind.
 */
package com.cyletec.data.source.device;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import com.cyletec.data.source.SensorDataSource;
import com.cyletec.internal.ActivityMonitor2;
import com.cyletec.internal.ContextProvider;
import com.cyletec.internal.GeofenceTracker;
import com.cyletec.internal.ImageDiskCache;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.JourneyDao;
import com.cyletec.internal.LocationSensor;
import com.cyletec.internal.WakeUpSensor;
import com.google.android.gms.location.ActivityRecognitionClient;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

/**
 * Subscription callback of a source, chosen by kind: it hands the emitter and the two captured
 * values to the owner's subscribe method.
 */
public final class SqliteEventStoreTask implements FlowableOnSubscribe, CompletableOnSubscribe {

    public final Object owner;
    public final Object first;
    public final Object second;
    /**
     * The Flowable path handles kinds 0, 1, 5 and 6 explicitly and sends every other value to
     * WakeUpSensor. owner, first and second must have the types that the chosen branch casts to,
     * or subscribing throws ClassCastException.
     */
    public final int kind;

    public SqliteEventStoreTask(Object owner, Object first, Object second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        // For example, kind 1 starts PowerDataSource with first as its ContextProvider and second
        // as its InstantSupplier.
        switch (kind) {
            case 0:
                BatteryDataSource.startSubscription((BatteryDataSource) owner, (ContextProvider) first, (InstantSupplier) second, emitter);
                return;
            case 1:
                PowerDataSource.startSubscription((PowerDataSource) owner, (ContextProvider) first, (InstantSupplier) second, emitter);
                return;
            case 5:
                ActivityMonitor2.startTransitions((ActivityMonitor2) owner, (ActivityRecognitionClient) first, (PendingIntent) second, emitter);
                return;
            case 6:
                GeofenceTracker.subscribeUpdatesFor((GeofenceTracker) owner, (LocationSensor) first, (JourneyDao) second, emitter);
                return;
            // Unlisted kinds such as 2, 3 or 4 all reach this branch.
            default:
                WakeUpSensor.beginReading((WakeUpSensor) owner, (SensorDataSource) first, (InstantSupplier) second, emitter);
        }
    }

    @Override
    public void subscribe(CompletableEmitter emitter) throws Exception {
        // Ignores kind, treating first as the cache key text and second as the Bitmap to write.
        ImageDiskCache.invokeWriteBitmap((ImageDiskCache) owner, (String) first, (Bitmap) second, emitter);
    }
}
