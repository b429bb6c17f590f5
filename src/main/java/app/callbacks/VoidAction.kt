/*
 * Provides a single reusable () -> Unit callback that does nothing when called.
 */
package app.callbacks

object VoidAction1 : () -> Unit {
    override fun invoke() {}
}
