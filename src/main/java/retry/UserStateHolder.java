package retry;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Holds a lazily built coroutine scope, created once on first getState.
 */
public final class UserStateHolder implements ScopeHolder {
    // A supervisor scope on the IO dispatcher: one failed launch does not cancel the others.
    public final Lazy state = LazyKt.lazy(() -> CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO())));

    public final CoroutineScope getState() {
        return (CoroutineScope) this.state.getValue();
    }
}
