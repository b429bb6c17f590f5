/*
 * Shared no-argument callback object in this package whose call does nothing.
 */
package app.tasks

object IdleAction1 : () -> Unit {
    override fun invoke() {}
}
