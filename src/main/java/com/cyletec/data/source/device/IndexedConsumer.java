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



/**
 * One consumer class serves many sources, with index choosing the cast and the action. Pairs used
 * here are 0/1 battery, 2/3 connectivity and 4/5 power, with value then error.
 */
public final class IndexedConsumer implements Consumer {

    public final int index;

    public final FlowableEmitter target;

    public IndexedConsumer(FlowableEmitter subscriber, int index) {
        this.index = index;
        this.target = subscriber;
    }

    @Override
    public final void accept(Object obj) {
        int index = this.index;
        FlowableEmitter subscriber = this.target;

        // Index and payload must agree. A value sent under an error index, or the reverse, fails
        // with ClassCastException.
        switch (index) {
            case 0:
                subscriber.onNext((BatteryDataSource.BatteryState) obj);
                return;

            // Error paths cast the target to FlowableEmitter, so the subscriber passed in must be that
            // type.
            case 1:
                Throwable throwable = (Throwable) obj;
                subscriber.onError(throwable);
                return;

            case 2:
                subscriber.onNext((ConnectivityRecord) obj);
                return;

            case 3:
                Throwable throwable2 = (Throwable) obj;
                subscriber.onError(throwable2);
                return;

            case 4:
                subscriber.onNext((PowerDataSource.PowerState) obj);
                return;

            case 5:
                Throwable throwable3 = (Throwable) obj;
                subscriber.onError(throwable3);
                return;

            case 6:
                subscriber.onNext((Collection) obj);
                return;

            case 7:
                Throwable throwable4 = (Throwable) obj;
                subscriber.onError(throwable4);
                return;

            case 8:
                Throwable throwable5 = (Throwable) obj;
                subscriber.onError(throwable5);
                return;

            case 9:
                // Unlike the other error indices, 9 passes the error to GmsLocationMonitor instead
                // of calling onError directly.
                GmsLocationMonitor.accessForwardError(subscriber, (Throwable) obj);
                return;

            case 10:
                subscriber.onNext((Location) obj);
                return;

            case 11:
                Throwable throwable6 = (Throwable) obj;
                subscriber.onError(throwable6);
                return;

            case 12:
                Throwable throwable7 = (Throwable) obj;
                subscriber.onError(throwable7);
                return;

            case 13:
                subscriber.onNext((SnapshotState) obj);
                return;

            case 14:
                Throwable throwable8 = (Throwable) obj;
                subscriber.onError(throwable8);
                return;

            case 15:
                subscriber.onNext((SnapshotState) obj);
                return;

            case 16:
                Throwable throwable9 = (Throwable) obj;
                subscriber.onError(throwable9);
                return;

            case 17:
                subscriber.onNext((Location) obj);
                return;

            case 18:
                Throwable throwable10 = (Throwable) obj;
                subscriber.onError(throwable10);
                return;

            case 19:
                subscriber.onNext((SensorEvent) obj);
                return;

            case 20:
                Throwable throwable11 = (Throwable) obj;
                subscriber.onError(throwable11);
                return;

            case 21:
                subscriber.onNext((SensingBatch) obj);
                return;

            case 22:
                Throwable throwable12 = (Throwable) obj;
                subscriber.onError(throwable12);
                return;

            case 23:
                subscriber.onNext((ActivityRecord) obj);
                return;

            case 24:
                Throwable throwable13 = (Throwable) obj;
                subscriber.onError(throwable13);
                return;

            case 25:
                Throwable throwable14 = (Throwable) obj;
                subscriber.onError(throwable14);
                return;

            case 26:
                subscriber.onNext((Boolean) obj);
                return;

            case 27:
                Throwable throwable15 = (Throwable) obj;
                subscriber.onError(throwable15);
                return;

            case 28:
                subscriber.onNext((LocationFix) obj);
                return;

            // Any unlisted index, such as a negative one or one above 28, is treated as an error
            // path, so the payload must be a Throwable.
            default:
                Throwable throwable16 = (Throwable) obj;
                subscriber.onError(throwable16);
                return;
        }
    }
}
