package retry;

import kotlinx.coroutines.CoroutineScope;

/** Holds the library's coroutine scope; implemented by UserStateHolder. */
public interface ScopeHolder {
    CoroutineScope getState();
}
