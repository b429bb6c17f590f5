package app.ticket

import r1.u_2
import r1.w_2

/**
 * Stateless singleton; every call passes the same "newsCounter" string with its receiver to u_2.c.
 */
object NewsCounterSemantics : (w_2) -> Unit {
    override fun invoke(semantics: w_2) {
        u_2.c(semantics, "newsCounter")
    }
}
