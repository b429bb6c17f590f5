/*
 * A singleton function object whose invoke body is empty, doing nothing.
 */
package app.userprofile

internal object EmptyHandler : () -> Unit {
    override fun invoke() {
    }
}
