package functions;

import com.cyletec.data.source.location.gms.FusedLocationSource;
import com.cyletec.data.source.location.gms.GeofenceLocationSource;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.functions.Function5;

/**
 * Stream callbacks of the location sources, selected by kind: 15 ands the five flags of
 * GeofenceLocationSource.observeEnabled, 16 subscribes a FusedLocationSource stream to the
 * location broadcasts.
 */
public final class CombineFunction implements Function5<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean>, FlowableOnSubscribe {
    public final int kind;

    public CombineFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Boolean apply(Boolean first, Boolean second, Boolean third, Boolean fourth, Boolean fifth) {
        return GeofenceLocationSource.allTrueOf(first, second, third, fourth, fifth);
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        FusedLocationSource.subscribeToBroadcastsOf(emitter);
    }
}
