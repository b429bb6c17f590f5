/*
 * A shared callback that does nothing when invoked, usable wherever an action is required.
 */
package app.debug

internal object NoOpAction : () -> Unit {
    override operator fun invoke() {
    }
}
