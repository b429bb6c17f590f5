package app.checkin2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.function.BiFunction;
import com.cyletec.model.api.VibeState;

public final class ApplyFunctionAdapter implements BiFunction<VibeState, Throwable, Object> {

    public final Function2 callback;

    public ApplyFunctionAdapter(CheckInStateHandler checkInStateHandler) {
        this.callback = checkInStateHandler;
    }

    /**
     * Passes both arguments to the handler. The second must be a Throwable or null, otherwise the
     * bridge method's cast throws ClassCastException.
     */
    public final Object apply(VibeState obj, Throwable obj2) {
        Function2 checkInStateHandler = this.callback;
        Intrinsics.checkNotNullParameter(checkInStateHandler, "$tmp0");
        return (Unit) checkInStateHandler.invoke(obj, obj2);
    }
}
