package app.ticket

/**
 * Callback that reads the a field of each received value and returns nothing.
 */
object SizeReader : (g2.d_2) -> Unit {
    override fun invoke(it: g2.d_2) {
        val r = it.a
    }
}
