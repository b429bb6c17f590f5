/*
 * A no-argument action that does nothing when invoked.
 */
package app.timepicker

internal object NoOpAction: () -> Unit {
    override fun invoke() {}
}
