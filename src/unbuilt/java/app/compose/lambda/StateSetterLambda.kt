/*
 * One callback class serves many state writers: index, fixed at construction, picks how the
 * incoming value is cast and what ends up in state. Most branches store the value or something
 * derived from it. Branches 6, 7 and 13 instead write a description into a semantics receiver. The
 * helpers setText and describeState switch on index again, so they give the intended result only
 * when called from the matching branch of invoke.
 */
package app.compose.lambda

import android.content.res.Configuration
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import java.time.OffsetDateTime
import java.time.OffsetTime
import kotlin.jvm.internal.Lambda

class StateSetterLambda(
    val state: MutableState<Any?>,
    val index: Int,
) : Lambda<Unit>(1),
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Each branch casts value to the type its index expects; a value of another type makes the
        // cast throw ClassCastException before state is touched.
        when (index) {
            0 -> {
                state.value = value as androidx.compose.foundation.lazy.layout.g0_2
            }
            1 -> {
                val coordinates = value as m1.q_2
                val position = jh.f0_2.V0(coordinates)
                state.value = x0.c_2(position)
            }
            2 -> {
                state.value = value as c0.m_2
            }
            3 -> {
                state.value = g2.i_2.b((value as g2.i_2).a)
            }
            4 -> {
                val newConfig = value as Configuration
                state.value = newConfig
            }
            5 -> {
                // The cast only checks the type; the position itself is ignored and state just
                // becomes true.
                value as x0.c_2
                state.value = true
            }
            6 -> {
                describeState(value as r1.w_2)
            }
            7 -> {
                describeState(value as r1.w_2)
            }
            8 -> {
                val input = value as String
                setText(input)
            }
            9 -> {
                val img = value as Bitmap
                setBitmap(img)
            }
            10 -> {
                val img = value as Bitmap
                setBitmap(img)
            }
            11 -> {
                val img = value as Bitmap
                setBitmap(img)
            }
            12 -> {
                // As in branch 5, the Boolean is checked but unused; state is reset to false
                // whatever arrives.
                value as Boolean
                state.value = false
            }
            13 -> {
                describeState(value as r1.w_2)
            }
            14 -> {
                val newText = value as String
                setText(newText)
            }
            15 -> {
                val newValue = value as td.b_2
                setSelection(newValue)
            }
            16 -> {
                val input = value as String
                setText(input)
            }
            17 -> {
                val newValue = value as td.b_2
                setSelection(newValue)
            }
            18 -> {
                val newFocus = value as w0.v_2
                setFocus(newFocus)
            }
            19 -> {
                val newHeight = (value as g2.d_2).a
                setDp(newHeight)
            }
            20 -> {
                val newDate = value as OffsetDateTime
                state.value = newDate
            }
            21 -> {
                val newTime = value as OffsetTime
                state.value = newTime
            }
            22 -> {
                val newHeight = (value as g2.d_2).a
                setDp(newHeight)
            }
            else -> {
                val newFocusState = value as w0.v_2
                setFocus(newFocusState)
            }
        }
    }

    fun setBitmap(bmp: Bitmap) {
        state.value = bmp
    }

    /**
     * Index 8 stores a transformed copy of the input, index 14 keeps the previous value when the
     * input exceeds six characters, and other indexes store the text as is; a seven-character
     * input at index 14 leaves state unchanged.
     */
    fun setText(input: String) {
        when (index) {
            8 -> {
                state.value = tj.z_2.S1(input)
            }
            14 -> {
                if (input.length <= 6) {
                    state.value = input
                }
            }
            else -> {
                state.value = input
            }
        }
    }

    /**
     * Index 6 reads field a of state and picks the no-passenger text when it is 0. Index 7 reads
     * the class type through a wrapper around state. Other indexes compare state directly with
     * FIRST, so any other value is described as second class.
     */
    fun describeState(semantics: r1.w_2) {
        when (index) {
            6 -> {
                r1.u_2.c(
                    semantics,
                    if ((state.value as gb.f_2).a == 0) "Kein Mitfahrer ausgewählt" else "Mitfahrer ausgewählt",
                )
            }
            7 -> {
                r1.u_2.c(
                    semantics,
                    if ((gl.h_2.c0(state).value as gb.f_2).b != TravelClassType.FIRST) {
                        "2. Klasse ausgewählt"
                    } else {
                        "1. Klasse ausgewählt"
                    },
                )
            }
            else -> {
                r1.u_2.c(
                    semantics,
                    if ((state.value as yb.c_2) != yb.c_2.FIRST) {
                        "2. Klasse ausgewählt"
                    } else {
                        "1. Klasse ausgewählt"
                    },
                )
            }
        }
    }

    fun setSelection(selectionRange: td.b_2) {
        val selection: td.b_2 = selectionRange
        state.value = selection
    }

    fun setFocus(focusState: w0.v_2) {
        // The cast to w0.x_2 throws if a different focus-state type arrives; state receives the
        // Boolean isFocused, not the focus object.
        val focused = (focusState as w0.x_2).isFocused
        state.value = focused
    }

    /**
     * Wraps the float back into g2.d_2, so state holds the same type that branches 19 and 22
     * unwrapped.
     */
    fun setDp(size: Float) {
        val value: Float = size
        state.value = g2.d_2(value)
    }
}
