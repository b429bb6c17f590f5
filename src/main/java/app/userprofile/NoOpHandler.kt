/*
 * A singleton function object; invoking it returns at once without effect.
 */
package app.userprofile

internal object NoOpHandler : () -> Unit {
    override fun invoke() {
    }
}
