/*
 * Holds shared top-level values and five unrelated helpers: a station search field and a
 * subcompose layout written directly against the composer, a mapping from a type projection to a
 * reflection Type, a builder that copies a keyset's entries into an info object, and an unwrap of
 * a two-case result. Both composables follow the same protocol: fold the changed and defaults
 * masks into dirty bits, skip the body when every slot reports no change, otherwise keep objects
 * in composer slots, emit layout nodes and finally store a restart lambda in the scope returned by
 * v(). The top-level vars are plain mutable static fields shared by every caller.
 */
@file:JvmName("Common")

package jh

import androidx.compose.ui.platform.b1_2
import androidx.compose.ui.platform.c1_2
import androidx.compose.ui.platform.e2_2
import androidx.compose.ui.platform.n1_2
import androidx.lifecycle.a1_2
import app.ui.compose.t0_2
import app.ui.compose.u0_2
import app.compose.b8_2
import app.compose.e8_2
import app.compose.f8_2
import app.compose.h3_2
import de.db.dbs.zalbevik.R
import app.claim.g1_2
import h0.m1_2
import h0.q2_2
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.concurrent.ConcurrentMap
import app.flow.i0_2
import app.ui.journey.e1_2
import app.ui.journey.f1_2
import app.ui.journey.i1_2
import key.proto.v2_2
import app.ui4.o0_2

@JvmField
var cachedHolder: c1.e_2? = null

/**
 * A const val is inlined into each call site at compile time, while INITIAL_VALUE below stays a
 * real static field read at run time; changing DEFAULT_VALUE needs callers to be recompiled.
 */
const val DEFAULT_VALUE = 0

@JvmField
val INITIAL_VALUE: Int = 0

@JvmField
var firstCachedMethod: Method? = null

@JvmField
var secondCachedMethod: Method? = null

@JvmField
var methodsLookedUp: Boolean = false

@JvmField
var cachedEntry: y4.i_2? = null

/**
 * A zero-length array cannot be modified, so one shared instance can be handed out wherever an
 * empty Type array is needed.
 */
@JvmField
val EMPTY_TYPE_ARRAY: Array<Type> = emptyArray()

@JvmField
val DEFAULT_LIFECYCLE_OBJECT: a1_2 = a1_2(28)

@JvmField
val DEFAULT_INSTANCE: m6.b_2 = m6.b_2()

@JvmField
val REMOVED_TASK: androidx.appcompat.widget.m_2 = androidx.appcompat.widget.m_2("REMOVED_TASK", 27)

@JvmField
val CLOSED_EMPTY: androidx.appcompat.widget.m_2 = androidx.appcompat.widget.m_2("CLOSED_EMPTY", 27)

/**
 * Indexed by a 4-bit value from 0 to 15, giving upper-case digits; for example, 11 yields 'B'.
 */
@JvmField
val HEX_DIGITS: CharArray = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

/**
 * Draws a clickable row holding a text field with label and trailing-icon lambdas, plus an
 * optional hint line below it. changed and changed1 carry three bits per parameter from the
 * caller, and bit n of defaults marks parameter n as omitted. The resolved values and the original
 * masks are stored for restart at the end.
 */
fun StationSearchField(
    stationName: String,
    modifier: t0.k_2?,
    phoneNumberInvalid: Boolean?,
    onValueChange: ch.k_2,
    onSearchStation: ch.a_2,
    onTrailingAction: ch.a_2?,
    labelRes: Int,
    trailingIconRes: Int,
    fieldOption: Int,
    isError: Boolean,
    showTrailingIcon: Boolean,
    composer: h0.h_2,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    var isErrorValue = isError
    var showTrailingIconValue = showTrailingIcon
    val composerImpl = composer as h0.v_2
    composerImpl.g0(-1935377358)
    // dirty packs three bits per parameter, starting at bit 1. The code ORs 4 when the e, c or f
    // call for that value returns true, and 2 when it returns false. It ORs 6 when the parameter
    // is defaulted, and keeps the caller's bits when that slot is already non-zero. Example:
    // stationName yields 4 or 2 in bits 1–3, and modifier yields 32 or 16 in bits 4–6.
    var dirty: Int
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composerImpl.e(stationName)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    val modifierDefault = defaults and 2
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.e(modifier)) 32 else 16)
    }
    val invalidDefault = defaults and 4
    if (invalidDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.e(phoneNumberInvalid)) 256 else 128)
    }
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composerImpl.e(onValueChange)) 2048 else 1024)
    }
    if ((defaults and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.e(onSearchStation)) 16384 else 8192)
    }
    val trailingActionDefault = defaults and 0x20
    if (trailingActionDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((0x70000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.e(onTrailingAction)) 131072 else 65536)
    }
    if ((defaults and 0x40) != 0) {
        dirty = dirty or 1572864
    } else if ((0x380000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.c(labelRes)) 1048576 else 524288)
    }
    if ((defaults and 0x80) != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0x1c00000) == 0) {
        dirty = dirty or (if (composerImpl.c(trailingIconRes)) 8388608 else 4194304)
    }
    if ((defaults and 0x100) != 0) {
        dirty = dirty or 0x6000000
    } else if ((0xe000000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.c(fieldOption)) 67108864 else 33554432)
    }
    val isErrorDefault = defaults and 0x200
    if (isErrorDefault != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x70000000) == 0) {
        dirty = dirty or (if (composerImpl.f(isErrorValue)) 536870912 else 268435456)
    }
    val showTrailingIconDefault = defaults and 0x400
    // showTrailingIcon is the eleventh parameter, and dirty has no room left for its slot, so it
    // takes slot 0 of changed1 (bits 1–3) with the same 2/4/6 values.
    val dirty1 = if (showTrailingIconDefault != 0) {
        changed1 or 6
    } else if ((changed1 and 0xe) == 0) {
        changed1 or (if (composerImpl.f(showTrailingIconValue)) 4 else 2)
    } else {
        changed1
    }
    val resolvedModifier: t0.k_2?
    val resolvedInvalid: Boolean?
    val resolvedTrailingAction: ch.a_2?
    // Skip the body when no input changed since the last composition
    if ((dirty and 0x5b6db6db) == 306783378 && (dirty1 and 0xb) == 2 && composerImpl.C()) {
        composerImpl.Y()
        resolvedModifier = modifier
        resolvedInvalid = phoneNumberInvalid
        resolvedTrailingAction = onTrailingAction
    } else {
        // The defaults substitute here: t0.h_2.a for modifier, null for phoneNumberInvalid and
        // onTrailingAction, false for isError and true for showTrailingIcon.
        val emptyModifier = t0.h_2.a
        if (modifierDefault != 0) {
            resolvedModifier = emptyModifier
        } else {
            resolvedModifier = modifier
        }
        if (invalidDefault != 0) {
            resolvedInvalid = null
        } else {
            resolvedInvalid = phoneNumberInvalid
        }
        if (trailingActionDefault != 0) {
            resolvedTrailingAction = null
        } else {
            resolvedTrailingAction = onTrailingAction
        }
        if (isErrorDefault != 0) {
            isErrorValue = false
        }
        if (showTrailingIconDefault != 0) {
            showTrailingIconValue = true
        }
        val keyboardController: c1_2 = n1_2.a(composerImpl)
        // A new y.g_2 is built only when the slot value read by F() is the gj.b_2.b marker. That
        // object is then stored with t0, so later passes reuse the same requester. The focus state
        // below is kept the same way.
        composerImpl.f0(-492369756)
        var requesterSlot = composerImpl.F()
        val emptyMarker: k9.d_2 = gj.b_2.b
        if (requesterSlot === emptyMarker) {
            requesterSlot = y.g_2()
            composerImpl.t0(requesterSlot)
        }
        composerImpl.r(false)
        val requester = requesterSlot as y.e_2
        composerImpl.f0(-492369756)
        var focusedSlot = composerImpl.F()
        if (focusedSlot === emptyMarker) {
            focusedSlot = gl.h_2.V1(false)
            composerImpl.t0(focusedSlot)
        }
        composerImpl.r(false)
        val focusedState = focusedSlot as h0.a1_2
        val shape: a0.a_2 = h1.c_2.M0(composerImpl).a
        tj.z_2.X0(composerImpl)
        val sizedModifier: t0.k_2 = i1_2.j(i1_2.k(resolvedModifier, wa.c_2.p))
        composerImpl.f0(1157296644)
        val shapeChanged = composerImpl.e(shape)
        var drawBlock = composerImpl.F()
        // The draw block is rebuilt when e(shape) returns true, so a new shape replaces the cached
        // block instead of reusing the old one.
        if (shapeChanged || drawBlock === emptyMarker) {
            drawBlock = g1_2(shape, 2)
            composerImpl.t0(drawBlock)
        }
        composerImpl.r(false)
        val styledModifier: t0.k_2 = b7.a_2.W0(b0.g1_2.F1(sizedModifier, drawBlock as ch.k_2), h1.c_2.H0(composerImpl).a())
        composerImpl.f0(1157296644)
        val searchChanged = composerImpl.e(onSearchStation)
        val cachedClickHandler = composerImpl.F()
        val clickHandler = if (searchChanged || cachedClickHandler === emptyMarker) {
            q.t_2.f(onSearchStation, 29, composerImpl)
        } else {
            cachedClickHandler
        }
        composerImpl.r(false)
        val clickableModifier: t0.k_2 = b0.g1_2.Q(styledModifier, false, clickHandler as ch.a_2, 7)
        val centerVertically: t0.c_2 = ni.i_2.v
        composerImpl.f0(693286680)
        val horizontalStart: v.f_2 = v.l_2.a
        val rowPolicy: m1.e0 = e1_2.a(horizontalStart, centerVertically, composerImpl)
        composerImpl.f0(-1323940314)
        val localDensity: q2_2 = b1_2.e
        val density = composerImpl.j(localDensity) as g2.b_2
        val localLayoutDirection: q2_2 = b1_2.k
        val layoutDirection = composerImpl.j(localLayoutDirection) as g2.j_2
        val localViewConfiguration: q2_2 = b1_2.o
        val viewConfiguration = composerImpl.j(localViewConfiguration) as e2_2
        val nodeConstructor: c1.e0 = o1.g_2.b
        val rowContent: o0.b_2 = b0.g1_2.P1(clickableModifier)
        // Computed once and reused for all four node emissions below. If the applier is not an
        // h0.d_2, each emission calls H1 and throws.
        val validApplier = composerImpl.a is h0.d_2
        if (!validApplier) {
            gl.h_2.H1()
            throw NullPointerException()
        }
        composerImpl.i0()
        // When L is true the node constructor is passed to k; otherwise v0 is called. The same
        // branch repeats for each of the four nested layouts.
        if (composerImpl.L) {
            composerImpl.k(nodeConstructor)
        } else {
            composerImpl.v0()
        }
        composerImpl.x = false
        val setMeasurePolicy: h3_2 = o1.g_2.e
        gl.h_2.C2(composerImpl, rowPolicy, setMeasurePolicy)
        val setDensity: h3_2 = o1.g_2.d
        gl.h_2.C2(composerImpl, density, setDensity)
        val setLayoutDirection: h3_2 = o1.g_2.f
        gl.h_2.C2(composerImpl, layoutDirection, setLayoutDirection)
        val setViewConfiguration: h3_2 = o1.g_2.g
        q.t_2.v(0, rowContent, q.t_2.h(composerImpl, viewConfiguration, setViewConfiguration, composerImpl), composerImpl, 2058660585, -678309503)
        composerImpl.f0(693286680)
        val innerRowPolicy: m1.e0 = e1_2.a(horizontalStart, centerVertically, composerImpl)
        composerImpl.f0(-1323940314)
        val innerDensity = composerImpl.j(localDensity) as g2.b_2
        val innerLayoutDirection = composerImpl.j(localLayoutDirection) as g2.j_2
        val innerViewConfiguration = composerImpl.j(localViewConfiguration) as e2_2
        val innerRowContent: o0.b_2 = b0.g1_2.P1(emptyModifier)
        if (!validApplier) {
            gl.h_2.H1()
            throw NullPointerException()
        }
        composerImpl.i0()
        if (composerImpl.L) {
            composerImpl.k(nodeConstructor)
        } else {
            composerImpl.v0()
        }
        composerImpl.x = false
        q.t_2.v(
            0, innerRowContent,
            q.t_2.i(composerImpl, innerRowPolicy, setMeasurePolicy, composerImpl, innerDensity, setDensity, composerImpl, innerLayoutDirection, setLayoutDirection, composerImpl, innerViewConfiguration, setViewConfiguration, composerImpl),
            composerImpl, 2058660585, -678309503
        )
        // The column carries the remembered requester via withBringIntoViewRequester, so the same
        // object stays attached across passes.
        val columnModifier: t0.k_2 = withBringIntoViewRequester(f1_2.a(v.g1_2.a, i1_2.i(emptyModifier, 1.0f), 7.0f), requester)
        composerImpl.f0(-483455358)
        val columnPolicy: m1.e0 = v.y_2.a(v.l_2.c, ni.i_2.x, composerImpl)
        composerImpl.f0(-1323940314)
        val columnDensity = composerImpl.j(localDensity) as g2.b_2
        val columnLayoutDirection = composerImpl.j(localLayoutDirection) as g2.j_2
        val columnViewConfiguration = composerImpl.j(localViewConfiguration) as e2_2
        val columnContent: o0.b_2 = b0.g1_2.P1(columnModifier)
        if (!validApplier) {
            gl.h_2.H1()
            throw NullPointerException()
        }
        composerImpl.i0()
        if (composerImpl.L) {
            composerImpl.k(nodeConstructor)
        } else {
            composerImpl.v0()
        }
        composerImpl.x = false
        q.t_2.v(
            0, columnContent,
            q.t_2.i(composerImpl, columnPolicy, setMeasurePolicy, composerImpl, columnDensity, setDensity, composerImpl, columnLayoutDirection, setLayoutDirection, composerImpl, columnViewConfiguration, setViewConfiguration, composerImpl),
            composerImpl, 2058660585, -1163856341
        )
        composerImpl.f0(693286680)
        val fieldRowPolicy: m1.e0 = e1_2.a(horizontalStart, ni.i_2.u, composerImpl)
        composerImpl.f0(-1323940314)
        val fieldRowDensity = composerImpl.j(localDensity) as g2.b_2
        val fieldRowLayoutDirection = composerImpl.j(localLayoutDirection) as g2.j_2
        val fieldRowViewConfiguration = composerImpl.j(localViewConfiguration) as e2_2
        val fieldRowContent: o0.b_2 = b0.g1_2.P1(emptyModifier)
        if (!validApplier) {
            gl.h_2.H1()
            throw NullPointerException()
        }
        composerImpl.i0()
        if (composerImpl.L) {
            composerImpl.k(nodeConstructor)
        } else {
            composerImpl.v0()
        }
        composerImpl.x = false
        q.t_2.v(
            0, fieldRowContent,
            q.t_2.i(composerImpl, fieldRowPolicy, setMeasurePolicy, composerImpl, fieldRowDensity, setDensity, composerImpl, fieldRowLayoutDirection, setLayoutDirection, composerImpl, fieldRowViewConfiguration, setViewConfiguration, composerImpl),
            composerImpl, 2058660585, -678309503
        )
        val fullWidth: t0.k_2 = i1_2.i(emptyModifier, 1.0f)
        composerImpl.f0(1157296644)
        val focusedChanged = composerImpl.e(focusedState)
        var focusChangeHandler = composerImpl.F()
        if (focusedChanged || focusChangeHandler === emptyMarker) {
            focusChangeHandler = ea.a_2.v(focusedState, 23, composerImpl)
        }
        composerImpl.r(false)
        val fieldModifier: t0.k_2 = w0.b_2.a(fullWidth, focusChangeHandler as ch.k_2)
        val textStyle: t1.b0_2 = t1.b0_2.a(wa.h_2.h(h1.c_2.P0(composerImpl)), h1.c_2.H0(composerImpl).c(), 0L, null, null, 0L, null, 0L, 262142)
        val keyboardOptions = u0_2(1, 7, 3)
        composerImpl.f0(511388516)
        // Kotlin's Boolean or does not short-circuit, so both e calls always run. The number of e
        // calls per pass stays the same even when the first already returns true.
        val doneInputsChanged = composerImpl.e(focusedState) or composerImpl.e(keyboardController)
        var doneHandler = composerImpl.F()
        if (doneInputsChanged || doneHandler === emptyMarker) {
            doneHandler = o0_2(28, focusedState, keyboardController)
            composerImpl.t0(doneHandler)
        }
        composerImpl.r(false)
        val doneAction = doneHandler as ch.k_2
        val keyboardActions = t0_2(doneAction, null, 62)
        composerImpl.f0(1157296644)
        val valueChangeChanged = composerImpl.e(onValueChange)
        var valueChangeHandler = composerImpl.F()
        if (valueChangeChanged || valueChangeHandler === emptyMarker) {
            valueChangeHandler = q.c0_2(23, onValueChange)
            composerImpl.t0(valueChangeHandler)
        }
        composerImpl.r(false)
        // From here, dirty is reused to derive the flag words passed to the inner field call.
        val fieldFlags = dirty
        // The flag words reposition this function's slots to match the callee's argument order.
        // fieldFlags and 0xe passes stationName's bits through as slot 0. (fieldFlags shr 18) and
        // 0x380 moves fieldOption from bits 25–27 to bits 7–9, its slot as third argument.
        // (fieldFlags shr 6) and 0x1c00000 moves isError from bits 28–30 to bits 22–24, slot 7 of
        // the second word, since it is the eighteenth argument. 0x36000000 gives value 6 to slots
        // 8 and 9, the constant true and the label lambda.
        db.p_2.X(
            stationName, valueChangeHandler as ch.k_2, fieldOption, null, fieldModifier, false, false, 0, true,
            z8.b_2.b0(composerImpl, -79048528, sa.h_2(labelRes, fieldFlags, 3)),
            z8.b_2.b0(composerImpl, 1649814526, va.f_2(showTrailingIconValue, resolvedTrailingAction, fieldFlags, trailingIconRes, stationName)),
            null, keyboardOptions, keyboardActions, null, textStyle, null, isErrorValue,
            composerImpl,
            0x36000000 or (fieldFlags and 0xe) or ((fieldFlags shr 18) and 0x380),
            ((fieldFlags shr 6) and 0x1c00000) or 6,
            84200
        )
        ea.a_2.A(composerImpl, false, false, true, false)
        ea.a_2.A(composerImpl, false, false, false, true)
        ea.a_2.A(composerImpl, false, false, false, false)
        ea.a_2.A(composerImpl, true, false, false, false)
        ea.a_2.A(composerImpl, false, true, false, false)
        // With null the hint is not drawn at all. With true it uses the color from H0(...).b(),
        // and with false it still draws the text, colored y0.r_2.g.
        if (resolvedInvalid != null) {
            tj.z_2.X0(composerImpl)
            h1.c_2.V(i1_2.k(emptyModifier, wa.c_2.F), composerImpl, 0)
            tj.z_2.X0(composerImpl)
            val horizontalPadding: Float = wa.c_2.y
            tj.z_2.X0(composerImpl)
            val hintModifier: t0.k_2 = h1.c_2.m1(emptyModifier, horizontalPadding, 0.0f, horizontalPadding, 0.0f, 10)
            val hintText: String = h1.c_2.C1(R.string.phone_number_invalid, composerImpl)
            val hintStyle: t1.b0_2 = wa.h_2.d(h1.c_2.P0(composerImpl))
            composerImpl.f0(-1305259008)
            val hintColor: Long = if (resolvedInvalid) h1.c_2.H0(composerImpl).b() else y0.r_2.g
            composerImpl.r(false)
            b8_2.c(hintText, hintModifier, hintColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, hintStyle, composerImpl, 0, 0, 32760)
        }
    }
    // The restart lambda gets the resolved values but also the original defaults mask, so defaults
    // are applied again on each restart.
    val scope: m1_2? = composerImpl.v()
    if (scope != null) {
        scope.d = qd.b_2(
            stationName, resolvedModifier, resolvedInvalid, onValueChange, onSearchStation, resolvedTrailingAction,
            labelRes, trailingIconRes, fieldOption, isErrorValue, showTrailingIconValue, changed, changed1, defaults
        )
    }
}

/**
 * Returns g0_2.c when the projection has no variance. Otherwise it computes the Java type of
 * projection.b with computeJavaType(type, true) and wraps it by variance. IN puts it in the second
 * constructor argument, OUT in the first, and INVARIANT returns it bare. A projection with
 * variance but a null type throws at the !! on projection.b.
 */
fun javaTypeOf(projection: x_2): Type {
    val variance = projection.a ?: return g0_2.c
    val type: u_2 = projection.b!!
    return when (variance) {
        y_2.IN -> g0_2(null, computeJavaType(type, true))
        y_2.INVARIANT -> computeJavaType(type, true)
        y_2.OUT -> g0_2(computeJavaType(type, true), null)
    }
}

/**
 * Copies a primitive set's annotations, entries and primary key id into a y4.a0_2 builder, then
 * calls r(). It returns nothing; the builder itself is the only output.
 */
fun buildKeysetInfo(primitiveSet: g0.y_2) {
    val builder = y4.a0_2(23)
    val annotations = primitiveSet.e as t8.a_2
    // Each builder mutation first checks that builder.b is non-null and throws the matching "after
    // build()" message if not.
    if (builder.b == null) {
        throw IllegalStateException("setAnnotations cannot be called after build()")
    }
    builder.c = annotations
    // primitiveSet.b is read as a map whose values are lists of entries, and every entry of every
    // list is added. The order follows the map's iteration order.
    val iterator = (primitiveSet.b as ConcurrentMap<*, *>).values.iterator()
    while (iterator.hasNext()) {
        @Suppress("UNCHECKED_CAST")
        for (entry in iterator.next() as List<j8.p_2>) {
            // Any status other than the three listed throws, so one unknown entry aborts the whole
            // build.
            val status: j8.f_2 = when (entry.d) {
                v2_2.ENABLED -> j8.f_2.b
                v2_2.DISABLED -> j8.f_2.c
                v2_2.DESTROYED -> j8.f_2.d
                else -> throw IllegalStateException("Unknown key status")
            }
            var typeUrl: String = entry.g
            // The prefix is 34 characters long (20 for the host part, 14 for "google.crypto."), so
            // "type.googleapis.com/google.crypto.X" becomes "X". Other URLs are kept whole.
            if (typeUrl.startsWith("type.googleapis.com/google.crypto.")) {
                typeUrl = typeUrl.substring(34)
            }
            val prefixType: String = entry.e.name
            @Suppress("UNCHECKED_CAST")
            val entries = builder.b as ArrayList<Any?>?
                ?: throw IllegalStateException("addEntry cannot be called after build()")
            entries.add(t8.b_2(status, entry.f, typeUrl, prefixType))
        }
    }
    // The primary id is set only when primitiveSet.c is non-null; otherwise builder.d is left
    // untouched.
    val primary = primitiveSet.c as j8.p_2?
    if (primary != null) {
        val primaryId = primary.f
        if (builder.b == null) {
            throw IllegalStateException("setPrimaryKeyId cannot be called after build()")
        }
        builder.d = primaryId
    }
    // The result of r() is discarded. A GeneralSecurityException from it is rethrown as an
    // unchecked IllegalStateException.
    try {
        builder.r()
        return
    } catch (e: GeneralSecurityException) {
        throw IllegalStateException(e)
    }
}

/**
 * Emits a single layout node bound to state. If bit 1 of defaults (value 2) is set, modifier is
 * replaced by t0.h_2.a. The state's c, d and e setters receive the node itself, the composition
 * context and measurePolicy.
 */
fun SubcomposeLayout(state: m1.a1_2, modifier: t0.k_2?, measurePolicy: ch.n_2, composer: h0.h_2, changed: Int, defaults: Int) {
    val composerImpl = composer as h0.v_2
    composerImpl.g0(-511989831)
    val resolvedModifier = if ((defaults and 2) != 0) t0.h_2.a else modifier
    val compositionContext: h0.j_2 = gl.h_2.u2(composerImpl)
    val materializedModifier: t0.k_2 = z8.b_2.M1(composerImpl, resolvedModifier)
    val density = composerImpl.j(b1_2.e) as g2.b_2
    val layoutDirection = composerImpl.j(b1_2.k) as g2.j_2
    val viewConfiguration = composerImpl.j(b1_2.o) as e2_2
    val nodeFactory: c1.e0 = o1.f0_2.h0
    composerImpl.f0(1886828752)
    if (composerImpl.a !is h0.d_2) {
        gl.h_2.H1()
        throw NullPointerException()
    }
    // Unlike the field function, this node path starts with d0 and wraps the factory with
    // s.e0(..., 4) before passing it to k.
    composerImpl.d0()
    if (composerImpl.L) {
        composerImpl.k(s.e0(nodeFactory, 4))
    } else {
        composerImpl.v0()
    }
    gl.h_2.C2(composerImpl, state, state.c)
    gl.h_2.C2(composerImpl, compositionContext, state.d)
    gl.h_2.C2(composerImpl, measurePolicy, state.e)
    gl.h_2.C2(composerImpl, density, o1.g_2.d)
    gl.h_2.C2(composerImpl, layoutDirection, o1.g_2.f)
    gl.h_2.C2(composerImpl, viewConfiguration, o1.g_2.g)
    gl.h_2.C2(composerImpl, materializedModifier, o1.g_2.c)
    // r(true) closes the node and r(false) closes the group opened at f0(1886828752); the two must
    // stay in this order.
    composerImpl.r(true)
    composerImpl.r(false)
    composerImpl.f0(-607848778)
    // The i0_2 block is handed to h1.c_2.U only on passes where C() returns false.
    if (!composerImpl.C()) {
        h1.c_2.U(i0_2(state, 12), composerImpl)
    }
    composerImpl.r(false)
    val updatedState: h0.a1_2 = gl.h_2.w2(state, composerImpl)
    // The effect key is the fixed qg.z_2.a, so the effect stays keyed to the same value. The q.u_2
    // lambda is rebuilt only when e(updatedState) returns true or the slot is still empty.
    val effectKey = qg.z_2.a
    composerImpl.f0(1157296644)
    val stateChanged = composerImpl.e(updatedState)
    var disposeEffect = composerImpl.F()
    if (stateChanged || disposeEffect === gj.b_2.b) {
        disposeEffect = q.u_2(updatedState, 6)
        composerImpl.t0(disposeEffect)
    }
    composerImpl.r(false)
    h1.c_2.D(effectKey, disposeEffect as ch.k_2, composerImpl)
    // The restart lambda receives resolvedModifier, which is t0.h_2.a when the default bit was
    // set, together with the unchanged changed and defaults masks.
    val scope: m1_2? = composerImpl.v()
    if (scope != null) {
        scope.d = d0.r_2(state, resolvedModifier, measurePolicy, changed, defaults, 3)
    }
}

/**
 * Returns the value held by a vb.e_2, or rethrows the exception held by a vb.d_2. Any other
 * subtype throws NoWhenBranchMatchedException.
 */
fun getOrThrow(result: vb.f_2): Any? {
    if (result is vb.e_2) {
        return result.b
    }
    if (result is vb.d_2) {
        throw result.b
    }
    throw NoWhenBranchMatchedException()
}
