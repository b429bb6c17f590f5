/*
 * Adapts a FlowableEmitter to the RxJava Consumer interface, so one class serves as both the item
 * handler and the error handler of many subscriptions. The index chosen at construction decides
 * what accept does. Most indices cast the value to the type their source emits and call onNext;
 * the others treat it as a Throwable and call onError. The data sources here pair indices 0/1 for
 * battery states, 2/3 for connectivity records and 4/5 for power states.
 */
package com.cyletec.data.source.device;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.functions.Consumer;

import android.hardware.SensorEvent;
import android.location.Location;

import com.cyletec.data.persistence.model.sensing.ConnectivityRecord;
import com.cyletec.data.source.location.gms.GmsLocationMonitor;
import com.cyletec.internal.LocationFix;
import com.cyletec.internal.SensingBatch;
import com.cyletec.internal.SnapshotState;
import com.cyletec.data.persistence.model.sensing.ActivityRecord;

import java.util.Collection;



public final class IndexedConsumer implements Consumer {

    /**
     * Fixed per instance; it must match the value type the subscription delivers or the cast
     * fails.
     */
    public final int index;

    /**
     * The emitter is raw, so onNext accepts any object; the casts below are the only type check.
     */
    public final FlowableEmitter target;

    public IndexedConsumer(FlowableEmitter subscriber, int index) {
        this.index = index;
        this.target = subscriber;
    }

    @Override
    public final void accept(Object obj) {
        // A mismatch, such as index 0 receiving a ConnectivityRecord, throws ClassCastException
        // before the emitter sees the value.
        int index = this.index;
        FlowableEmitter subscriber = this.target;

        switch (index) {
            case 0:
                subscriber.onNext((BatteryDataSource.BatteryState) obj);
                return;

            case 1:
                subscriber.onError((Throwable) obj);
                return;

            case 2:
                subscriber.onNext((ConnectivityRecord) obj);
                return;

            case 3:
                subscriber.onError((Throwable) obj);
                return;

            case 4:
                subscriber.onNext((PowerDataSource.PowerState) obj);
                return;

            case 5:
                subscriber.onError((Throwable) obj);
                return;

            case 6:
                subscriber.onNext((Collection) obj);
                return;

            case 7:
                subscriber.onError((Throwable) obj);
                return;

            case 8:
                subscriber.onError((Throwable) obj);
                return;

            // Unlike the other error cases, this one hands the throwable to GmsLocationMonitor
            // instead of calling onError directly.
            case 9:
                GmsLocationMonitor.accessForwardError(subscriber, (Throwable) obj);
                return;

            case 10:
                subscriber.onNext((Location) obj);
                return;

            case 11:
                subscriber.onError((Throwable) obj);
                return;

            case 12:
                subscriber.onError((Throwable) obj);
                return;

            case 13:
                subscriber.onNext((SnapshotState) obj);
                return;

            case 14:
                subscriber.onError((Throwable) obj);
                return;

            case 15:
                subscriber.onNext((SnapshotState) obj);
                return;

            case 16:
                subscriber.onError((Throwable) obj);
                return;

            case 17:
                subscriber.onNext((Location) obj);
                return;

            case 18:
                subscriber.onError((Throwable) obj);
                return;

            case 19:
                subscriber.onNext((SensorEvent) obj);
                return;

            case 20:
                subscriber.onError((Throwable) obj);
                return;

            case 21:
                subscriber.onNext((SensingBatch) obj);
                return;

            case 22:
                subscriber.onError((Throwable) obj);
                return;

            case 23:
                subscriber.onNext((ActivityRecord) obj);
                return;

            case 24:
                subscriber.onError((Throwable) obj);
                return;

            case 25:
                subscriber.onError((Throwable) obj);
                return;

            case 26:
                subscriber.onNext((Boolean) obj);
                return;

            case 27:
                subscriber.onError((Throwable) obj);
                return;

            case 28:
                subscriber.onNext((LocationFix) obj);
                return;

            // Any index above 28, or a negative one, is treated as an error handler.
            default:
                subscriber.onError((Throwable) obj);
                return;
        }
    }
}
