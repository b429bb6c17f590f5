package app.predicate

import callbacks.Action3

/**
 * Three-argument callback that ignores its arguments and does nothing.
 */
object UnitFunction3 : Action3<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
    }

}
