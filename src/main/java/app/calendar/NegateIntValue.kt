/*
 * Returns the negation of i, e.g. 7 gives -7.
 */
package app.calendar

object NegateIntValue : (Int) -> Int {
    override fun invoke(i: Int): Int {
        return -i
    }
}
