/*
 * Accepts SelectedOptions and ignores them; invoking it changes nothing.
 */
package app.checkin3

import app.travel.SelectedOptions

object ValidateStateConsumer : (SelectedOptions) -> Unit {
    override fun invoke(it: SelectedOptions) {
    }
}
