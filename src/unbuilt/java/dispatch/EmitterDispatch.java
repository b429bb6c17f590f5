package dispatch;

import com.cyletec.data.source.location.gms.GmsLocationMonitor;
import com.cyletec.internal.SensingMode;
import com.cyletec.model.api.data.MonitoringStrategy;

import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;

/**
 * Maybe subscription callback selected by kind, with two captured values: kind 9 emits the
 * location request for a sensing mode and monitoring strategy.
 */
public final class EmitterDispatch implements MaybeOnSubscribe {
    public final int kind;
    public final Object first;
    public final Object second;

    public EmitterDispatch(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void subscribe(MaybeEmitter emitter) {
        GmsLocationMonitor.emitStrategy((SensingMode) first, (MonitoringStrategy) second, emitter);
    }
}
