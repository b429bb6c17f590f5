/*
 * Callback taking a String that ignores its argument and returns nothing.
 */
package app.ticket

object StringConsumer : (String) -> Unit {
    override fun invoke(it: String) {}
}
