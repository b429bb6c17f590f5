/*
 * Defines a stateless singleton callback; calling it performs no work at all.
 */
package app.callbacks

object ResetAction1 : () -> Unit {
    override fun invoke() {}
}
