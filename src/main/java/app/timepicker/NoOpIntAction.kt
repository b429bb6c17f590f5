/*
 * An Int-taking action that ignores its argument and does nothing.
 */
package app.timepicker

internal object NoOpIntAction: (Int) -> Unit {
    override fun invoke(value: Int) {}
}
