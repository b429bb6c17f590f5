package lambdas;

import com.cyletec.internal.SensingMode;
import com.cyletec.internal.SensingState;
import com.cyletec.internal.StateSource;
import com.cyletec.internal.sensing.impl.SensingManager;

import io.reactivex.rxjava3.functions.Function;

import java.time.Instant;

/**
 * SensingManager's Function with one bound value, chosen by kind: 10 observes the bound
 * StateSource until the given instant, 11 builds the setting of the bound state for the given mode.
 */
public final class BoundFunction implements Function {
    public final Object bound;
    public final int kind;

    public BoundFunction(Object bound, int kind) {
        this.bound = bound;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        if (this.kind == 10) {
            return ((StateSource) this.bound).observeUntil((Instant) obj);
        }
        return SensingManager.accessBuildSetting((SensingState) this.bound, (SensingMode) obj);
    }
}
