/*
 * A shared () -> Unit object; calling it has no effect at all.
 */
package app.userprofile

internal object EmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
