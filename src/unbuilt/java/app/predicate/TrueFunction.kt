package app.predicate

import callbacks.Callback

/**
 * Predicate that accepts every input, null included.
 */
object TrueFunction : Callback<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return true
    }
}
