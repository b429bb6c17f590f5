/*
 * Default retry handler that ignores the call and returns Unit.
 */
package app.defaults

object NoOpRetry : Function0<Unit> {
    override fun invoke() = Unit
}
