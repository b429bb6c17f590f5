/*
 * A label filter that accepts every value it receives.
 */
package app.timepicker

internal object AlwaysTrueFilter: (Int) -> Boolean{
    override fun invoke(value: Int): Boolean = true
}
