package callbacks;

import com.cyletec.data.source.device.PowerDataSource;
import com.cyletec.internal.BatteryMonitor;

import io.reactivex.rxjava3.functions.Function;

/**
 * Stream step selected by kind, with a captured owner: 22 turns a power state into BatteryMonitor's
 * saved events.
 */
public final class IndexedFunction implements Function {
    public final Object owner;
    public final int kind;

    public IndexedFunction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return BatteryMonitor.callToSamples((BatteryMonitor) owner, (PowerDataSource.PowerState) value);
    }
}
