package actions;

import com.cyletec.data.source.location.gms.FusedLocationSource;
import com.google.android.gms.location.LocationRequest;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

/**
 * Subscription callback selected by kind, with two captured values: kind 10 requests location
 * updates from a FusedLocationSource.
 */
public final class SubscribeAction implements CompletableOnSubscribe {
    public final int kind;
    public final Object first;
    public final Object second;

    public SubscribeAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        FusedLocationSource.startLocationUpdatesFor((FusedLocationSource) first, (LocationRequest) second, emitter);
    }
}
