/*
 * Singleton object usable as a () -> Unit that does nothing when called.
 */
package app.callbacks

object NoopAction2 : () -> Unit {
    override fun invoke() {}
}
