/*
 * A singleton () -> Unit that does nothing each time it is invoked.
 */
package app.userprofile

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
