/*
 * Accepts a number, converts it to Int and discards the result.
 */
package app.ui.compose2

internal object IntConsumer2 : (Number) -> Unit {
	override fun invoke(value: Number) {
		value.toInt()
	}
}
