/*
 * Exposes one shared () -> Unit instance whose invoke returns without acting.
 */
package app.callbacks

object NullAction1 : () -> Unit {
    override fun invoke() {}
}
