/*
 * A shared () -> Unit object whose invoke performs no work whatsoever.
 */
package app.userprofile

internal object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
