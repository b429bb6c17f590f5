/*
 * Default dismiss handler that does nothing when invoked.
 */
package app.defaults

object NoOpDismiss : Function0<Unit> {
    override fun invoke() = Unit
}
