/*
 * Singleton function that accepts a SelectedOptions value, ignores it and returns Unit.
 */
package app.checkin3

import app.travel.SelectedOptions

object NoOpConsumer : (SelectedOptions) -> Unit {
    override fun invoke(it: SelectedOptions) = Unit
}
