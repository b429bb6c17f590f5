/*
 * Returns -i, e.g. 40 gives -40; Int.MIN_VALUE stays unchanged.
 */
package app.calendar

object NegateIntIndex : (Int) -> Int {
    override fun invoke(i: Int): Int {
        return -i
    }
}
