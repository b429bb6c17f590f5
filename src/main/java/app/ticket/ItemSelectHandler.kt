/*
 * Callback for a BahnCardType that ignores the card and returns.
 */
package app.ticket

import app.travel.BahnCardType

object ItemSelectHandler : (BahnCardType) -> Unit {
    override fun invoke(it: BahnCardType) {}
}
