/*
 * Provides one shared no-argument callback that does nothing when invoked.
 */
package app.ui.compose2

internal object EmptyAction : () -> Unit {
	override fun invoke() {}
}
