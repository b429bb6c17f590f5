/*
 * Singleton no-argument function; invoking it does nothing and returns Unit.
 */
package app.ui.actions

object ActionFour : Function0<Unit> {
    override fun invoke() = Unit
}
