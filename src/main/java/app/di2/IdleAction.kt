package app.di2

/**
 * Passed as onLoadMore for kind 1 in ComposableFactory, so loading more does nothing.
 */
object IdleAction2 : () -> Unit {
    override fun invoke() {
        // No action
    }
}
