package retry;

import androidx.compose.ui.platform.a1_2;

import app.ticket.AppContainer;

import qg.LazyImpl;

import tj.CoroutineScope;

/**
 * Holds a lazily built coroutine scope, created once on first getState.
 */
public final class UserStateHolder implements ScopeHolder {
    public final LazyImpl state = AppContainer.lazyUnsafe(a1_2.s);

    public final CoroutineScope getState() {
        return (CoroutineScope) this.state.getValue();
    }
}
