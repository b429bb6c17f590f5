/*
 * Singleton no-argument function object whose call changes nothing and returns Unit.
 */
package app.callbacks

object SkipAction1 : () -> Unit {
    override fun invoke() {}
}
