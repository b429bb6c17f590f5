/*
 * A singleton () -> Unit whose invoke does nothing when called.
 */
package app.userprofile

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
