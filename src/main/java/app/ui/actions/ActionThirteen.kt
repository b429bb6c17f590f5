/*
 * Singleton no-argument function; invoking it does nothing and returns Unit.
 */
package app.ui.actions

object ActionThirteen : Function0<Unit> {
    override fun invoke() = Unit
}
