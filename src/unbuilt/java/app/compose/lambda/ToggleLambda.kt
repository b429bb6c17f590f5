/*
 * Wraps a one-argument callback chosen by kind. For kind 0 the argument is cast to x0.c_2, the
 * function held in value's value is called when enabled is true, and Unit is returned.
 */
package app.compose.lambda

import kotlin.jvm.internal.Lambda

public class ToggleLambda(val value: Any?, val enabled: Boolean, val kind: Int) :
    Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Always builds kind 0 and stores the state holder as value, so invoke can call the function
     * it holds.
     */
    constructor(enabled: Boolean, state: h0.p2_2<*>) : this(state, enabled, 0)

    // Kinds other than 0 never receive a receiver, so they always fail here.
    fun checkReceiver() {
        when (kind) {
            1, 2, 3 -> throw NullPointerException("\$this\$\$receiver")
            else -> throw NullPointerException("\$this\$null")
        }
    }

    override fun invoke(bool: Any?): Any? {
        when (kind) {
            0 -> {
                val offset = (bool as x0.c_2).a
                val isEnabled = enabled
                if (isEnabled) {
                    ((value as h0.p2_2<*>).value as () -> Any?).invoke()
                }
            }
            1, 2, 3 -> {
                unnamed.a_2.B(bool)
                checkReceiver()
                throw NullPointerException()
            }
            else -> {
                unnamed.a_2.B(bool)
                checkReceiver()
                throw NullPointerException()
            }
        }
        return Unit
    }
}
