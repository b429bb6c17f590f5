/*
 * BahnCardType callback whose body is empty, so a tap changes nothing.
 */
package app.ticket

import app.travel.BahnCardType

object ItemTapHandler : (BahnCardType) -> Unit {
    override fun invoke(it: BahnCardType) {}
}
