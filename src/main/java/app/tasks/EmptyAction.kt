/*
 * Singleton () -> Unit object in this package whose invoke has no effect.
 */
package app.tasks

object EmptyAction1 : () -> Unit {
    override fun invoke() {}
}
