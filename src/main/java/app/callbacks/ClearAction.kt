/*
 * Provides a shared zero-argument callback whose invocation has no effect.
 */
package app.callbacks

object ClearAction1 : () -> Unit {
    override fun invoke() {}
}
