/*
 * Default callback that does nothing and returns Unit when invoked.
 */
package app.defaults

object NoOpCallback : Function0<Unit> {
    override fun invoke() = Unit
}
