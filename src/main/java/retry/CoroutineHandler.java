package retry;

/** The library's coroutine runner, bound in Koin; implemented by RetryExecutor. */
public interface CoroutineHandler {
}
