/*
 * Callback that reads property a of its argument and discards the value.
 */
package app.screen

import g2.d_2

object IgnoreFloatValue : (d_2) -> Unit {
    override fun invoke(p1: d_2) {
        p1.a
    }
}
