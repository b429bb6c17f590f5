/*
 * A zero-argument callback dispatches on kind to one of many unrelated actions, with arg and extra
 * as that action's two inputs cast to whatever the branch needs. invoke handles some kinds inline
 * and routes the rest to evaluate, measure, position or perform. Each of these switches on kind
 * again, so a kind works only through the invoke branch that routes to the helper handling it.
 * Results vary by kind: a Boolean, a Float, a packed position, a File, an object or Unit. The
 * secondary constructor fixes kind 17, which cycles an index state over an array.
 */
package app.compose.lambda

import timber.log.Timber

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.text.Layout
import android.text.TextPaint
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import app.compose.k4_2
import app.compose.p4_2
import de.db.dbs.traviolib.api.v1.model.ExternalLink
import java.io.File
import java.text.BreakIterator
import java.util.PriorityQueue
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Lambda
import app.compose.lambda.z0_2

@Suppress("UNCHECKED_CAST")
class SwitchLambda(
    val kind: Int,
    val arg: Any?,
    val extra: Any?,
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Builds the kind-17 form: arg holds the array whose size bounds the cycle, and extra holds
     * the index state it advances.
     */
    constructor(
        state: MutableState<Int>,
        images: Array<out Any?>,
    ) : this(
        kind = 17,
        arg = images,
        extra = state,
    )

    /**
     * Kinds without their own branch, including 5, 10 to 15, 17, 19 upwards and negative values,
     * go to perform, whose own else opens an external link.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> evaluate()
            1 -> measure()
            // Runs the lambda held in arg against a fresh scope, then builds the result from that
            // scope's field a and the range read from extra; the scope must be filled before field
            // a is read.
            2 -> {
                val scope = x.g0_2()
                ((arg as State<*>).value as (x.g0_2) -> Unit).invoke(scope)
                val range = (extra as State<*>).value as ih.i_2
                val itemProvider = scope.a
                x.p_2(itemProvider, false, range)
            }
            3 -> measure()
            4 -> {
                // Returns arg if it is non-null; otherwise it derives bounds from the coordinates
                // in extra, and returns null when those are missing or o() reports false.
                var bounds = arg as x0.d_2?
                if (bounds == null) {
                    var coordinates = (extra as y.h_2).c
                    if (coordinates == null || !coordinates.o()) {
                        coordinates = null
                    }
                    if (coordinates != null) {
                        val size = db.k0_2.r2(coordinates.A())
                        bounds = jh.f0_2.w(x0.c_2.b, size)
                    }
                }
                bounds
            }
            6 -> x0.c_2(position())
            7 -> x0.c_2(position())
            8 -> evaluate()
            9 -> {
                val initialValue = arg as d0.x1_2
                val confirmChange = extra as (d0.x1_2) -> Boolean
                d0.w1_2(initialValue, confirmChange)
            }
            16 -> measure()
            // Builds a File inside the application context's files directory from the name held in
            // extra, combined with the .preferences_pb suffix and a datastore/ part.
            18 -> {
                val context = arg as Context
                val name = (extra as n3.a_2).a
                val fileName = db.k0_2.n2(".preferences_pb", name)
                val filesDir = context.applicationContext.filesDir
                File(filesDir, db.k0_2.n2(fileName, "datastore/"))
            }
            else -> perform()
        }

    /**
     * Kind 0 calls b() on arg and returns what z0_2.f reads from the Boolean state. Kind 8 invokes
     * state.a.b with Closed and, only if that yields true, calls N1 with the scope in extra and a
     * d0.m1_2 built from the state; it returns true either way.
     */
    fun evaluate(): Boolean {
        when (kind) {
            0 -> {
                (arg as w0.s_2).b()
                return z0_2.f(extra as MutableState<Boolean>)
            }
            else -> {
                val state = arg as d0.w1_2
                if (state.a.b.invoke(d0.x1_2.Closed) as Boolean) {
                    b0.g1_2.N1(extra as tj.w_2, null, null, d0.m1_2(state, null), 3)
                }
                return true
            }
        }
    }

    /**
     * These actions run only for their side effects; each branch casts arg and extra to its own
     * pair of types.
     */
    fun perform() {
        when (kind) {
            5 -> {
                val newValue = arg as z1.u_2
                val state = extra as MutableState<z1.u_2>
                // The new value is skipped only when both its b part, compared through t1.a0_2.a,
                // and its c part equal the current ones; otherwise it replaces state.
                if (t1.a0_2.a(newValue.b, state.value.b)) {
                    val current = state.value.c
                    if (newValue.c == current) {
                        return
                    }
                }
                state.value = newValue
            }
            10 -> {
                val source = arg as p4_2
                val holder = extra as d0.f2_2
                // Only a source different from the one already in holder is written. When the
                // holder also has a scope with a composition, that scope is then passed to p on
                // the composition.
                if (source != holder.a) {
                    rg.u_2.v2(holder.b, k4_2(source, 1))
                    val scope = holder.c
                    if (scope != null) {
                        val recomposeScope = scope as h0.m1_2
                        val composition = recomposeScope.b
                        if (composition != null) {
                            composition.p(recomposeScope, null)
                        }
                    }
                }
            }
            11 -> {
                unnamed.a_2.B(extra)
                throw NullPointerException()
            }
            12 -> {
                val values = arg as i0.c_2
                val composition = extra as h0.d0_2
                // Iterates up to the count stored in values.a, passing each element to v on the
                // composition; a count of zero does nothing.
                val count = values.a
                var i = 0
                while (i < count) {
                    (composition as h0.a0_2).v(values.get(i))
                    i++
                }
            }
            13 -> {
                val value = (arg as r0.z_2).c
                d8.e_2.w(extra as () -> Unit, value)
            }
            14 -> {
                val cache = arg as v0.d_2
                val params = extra as o1.e_2
                // The draw scope is reset, with params set and the result cleared, before the
                // cache's builder runs, so a result left from an earlier run cannot pass the check
                // below; a builder that never sets b makes this throw IllegalStateException.
                val drawScope = cache.a
                drawScope.a = params
                drawScope.b = null
                cache.b.invoke(drawScope)
                if (drawScope.b == null) {
                    throw IllegalStateException(
                        "DrawResult not defined, did you forget to call onDraw?",
                    )
                }
            }
            15 -> {
                val node = arg as o1.a1_2
                val canvas = extra as y0.p_2
                node.O0(canvas)
            }
            17 -> {
                val selectionState = extra as MutableState<Int>
                // Advances the index by one and wraps to 0 at the array size: for size 3 the index
                // goes 0, 1, 2, 0. An empty array makes the modulo throw ArithmeticException.
                selectionState.value = (selectionState.value + 1) % (arg as Array<*>).size
            }
            19 -> {
                val navigator: y3.e0 = arg as z3.h_2
                val backStackEntry = extra as y3.h_2
                navigator.b().f(backStackEntry, false)
            }
            20 -> {
                val onSelected = arg as (la.t_2) -> Unit
                onSelected.invoke(extra as la.t_2)
            }
            21 -> {
                val onClick = arg as (Any?) -> Unit
                onClick.invoke(
                    (extra as na.y_2).a(),
                )
            }
            22 -> {
                val onResult = arg as (Any?) -> Unit
                onResult.invoke(
                    (extra as vc.q_2).c().value,
                )
            }
            23 -> {
                // unregisterNetworkCallback throws IllegalArgumentException if the callback in
                // extra is not currently registered with this manager.
                val connectivityManager =
                    arg as ConnectivityManager
                val networkCallback =
                    extra as ConnectivityManager.NetworkCallback
                connectivityManager.unregisterNetworkCallback(
                    networkCallback,
                )
            }
            24 -> {
                (arg as vc.a_2).d()
                (extra as () -> Unit).invoke()
            }
            25 -> {
                (arg as vc.r_2).d()
                (extra as MutableState<Boolean>).value = false
            }
            26 -> {
                val onInteraction = arg as (ub.b_2) -> Unit
                onInteraction.invoke(
                    extra as ub.b_2,
                )
            }
            27 -> {
                Timber.d(
                    "Open Licences Menu.",
                )
                // The String in arg goes into a static field of the licences activity before it
                // starts, since the Intent carries no extras.
                OssLicensesMenuActivity.h = arg as String
                val context =
                    extra as Context
                context.startActivity(
                    Intent(
                        context,
                        OssLicensesMenuActivity::class.java,
                    ),
                )
            }
            28 -> {
                (arg as bd.d0_2).M()
                (extra as MutableState<Boolean>).value = false
            }
            else -> {
                // Any kind not matched above, in invoke and here, opens the link's url with
                // ACTION_VIEW; startActivity throws ActivityNotFoundException when no app handles
                // the Uri.
                val link = arg as ExternalLink
                val context = extra as Context
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.url)))
            }
        }
    }

    /**
     * Kinds 1 and 3 add an offset to a base. When the state flag is set, the base stays 1 and the
     * offset comes from the provider in extra; otherwise the base comes from the state and the
     * offset is a() divided by 100,000, so a() of 25,000 with base 2 gives 2.25. Kind 16 measures
     * text instead.
     */
    fun measure(): Float {
        var base = 1.0f
        return when (kind) {
            1 -> {
                val state = arg as w.q0_2
                val offset: Float
                if (state.r_3) {
                    offset = (extra as androidx.compose.foundation.lazy.layout.p_2).j()
                } else {
                    base = state.f()
                    offset = state.a.a() / 100_000f
                }
                offset + base
            }
            3 -> {
                val state = arg as x.n0_2
                val offset: Float
                if (state.s_3) {
                    offset = (extra as androidx.compose.foundation.lazy.layout.p_2).j()
                } else {
                    base = state.e()
                    offset = state.a.a() / 100_000f
                }
                offset + base
            }
            else -> {
                val text = arg as CharSequence
                val paint = extra as TextPaint
                val lineBreaks = BreakIterator.getLineInstance(paint.textLocale)
                lineBreaks.setText(u1.c_2(text, text.length))
                // keeps the ten longest segments between line breaks
                val longest =
                    PriorityQueue<Pair<Int, Int>>(10, o1.y_2(1) as Comparator<Pair<Int, Int>>)
                var start = 0
                while (true) {
                    val next = lineBreaks.next()
                    if (next == -1) {
                        break
                    }
                    // peek is treated as the shortest kept segment; a new segment replaces it only
                    // when strictly longer, so equal lengths keep the earlier one.
                    if (longest.size < 10) {
                        longest.add(Pair(start, next))
                    } else {
                        val shortest = longest.peek()
                        if (shortest != null && shortest.second - shortest.first < next - start) {
                            longest.poll()
                            longest.add(Pair(start, next))
                        }
                    }
                    start = next
                }
                // The result is the widest kept segment measured with the paint, each running from
                // one break to the next; empty text yields no break and a width of 0.
                var width = 0.0f
                for (segment in longest) {
                    width =
                        Math.max(
                            width,
                            Layout.getDesiredWidth(text, segment.first, segment.second, paint),
                        )
                }
                width
            }
        }
    }

    /**
     * Returns a packed position built from the handle held in the manager's state, or x0.c_2.d
     * when there is no selection, no handle, empty text or a missing layout piece.
     */
    fun position(): Long {
        when (kind) {
            6 -> {
                val manager = arg as c0.h0_2
                val size = ((extra as MutableState<*>).value as g2.i_2).a
                val selection = manager.d()
                if (selection != null) {
                    val handle = manager.o.value as b0.j0_2?
                    val branch =
                        if (handle == null) -1 else c0.i0_2.`$SwitchMap$b0$j0_2`[handle.ordinal]
                    if (branch != -1) {
                        // Mapped value 1 uses selection.a with true, 2 uses selection.b with
                        // false, 3 throws IllegalStateException and any other value
                        // NoWhenBranchMatchedException.
                        if (branch != 1) {
                            if (branch != 2) {
                                if (branch != 3) {
                                    throw NoWhenBranchMatchedException()
                                }
                                throw IllegalStateException("SelectionContainer does not support cursor")
                            }
                            return db.k0_2.O0(manager, size, selection.b, false)
                        }
                        return db.k0_2.O0(manager, size, selection.a, true)
                    }
                }
            }
            else -> {
                val manager = arg as c0.v0_2
                val size = ((extra as MutableState<*>).value as g2.i_2).a
                if (manager.i().a.a.length != 0) {
                    val handle = manager.n.value as b0.j0_2?
                    val branch =
                        if (handle == null) -1 else c0.y0_2.`$SwitchMap$b0$j0_2`[handle.ordinal]
                    if (branch != -1) {
                        val rawOffset: Int
                        // Values 1 and 2 take the high 32 bits of the packed range b, and value 3
                        // the part returned by t1.a0_2.c; the result then goes through manager.b.c
                        // before clamping.
                        if (branch != 1 && branch != 2) {
                            if (branch != 3) {
                                throw NoWhenBranchMatchedException()
                            }
                            rawOffset = t1.a0_2.c(manager.i().b)
                        } else {
                            rawOffset = (manager.i().b shr 32).toInt()
                        }
                        var offset = manager.b.c(rawOffset)
                        val bounds = rj.n_2.w2(manager.i().a.a)
                        // The offset is coerced into bounds built from the text: with f() of 0 and
                        // j() of 10, an offset of 14 becomes 10 and -2 becomes 0. Empty bounds
                        // throw IllegalArgumentException.
                        if ((bounds as Any) is ih.d_2) {
                            offset = (y4.f_2.u(offset, (bounds as Any) as ih.d_2) as Number).toInt()
                        } else {
                            if (bounds.isEmpty()) {
                                throw IllegalArgumentException("Cannot coerce value to an empty range: $bounds.")
                            }
                            if (offset < (bounds.f() as Number).toInt()) {
                                offset = (bounds.f() as Number).toInt()
                            } else if (offset > (bounds.j() as Number).toInt()) {
                                offset = (bounds.j() as Number).toInt()
                            }
                        }
                        val delegate = manager.d
                        if (delegate != null) {
                            val layoutResult = delegate.c()
                            if (layoutResult != null) {
                                val textLayout = layoutResult.a
                                if (textLayout != null) {
                                    val anchor = textLayout.b(offset).b()
                                    val currentDelegate = manager.d
                                    if (currentDelegate != null) {
                                        val containerCoordinates = currentDelegate.g
                                        if (containerCoordinates != null) {
                                            val currentLayoutResult = currentDelegate.c()
                                            if (currentLayoutResult != null) {
                                                val textCoordinates = currentLayoutResult.b
                                                if (textCoordinates != null) {
                                                    val dragPosition = manager.o.value as x0.c_2?
                                                    if (dragPosition != null) {
                                                        val x =
                                                            x0.c_2.d(
                                                                textCoordinates.h(containerCoordinates, dragPosition.a),
                                                            )
                                                        val line = textLayout.f(offset)
                                                        val lineStart = textLayout.j(line)
                                                        val lineEnd = textLayout.e(line, true)
                                                        // reversed is true when the high 32 bits of the
                                                        // range exceed the part from t1.a0_2.c; it is passed
                                                        // to both z1 calls.
                                                        val reversed =
                                                            (manager.i().b shr 32).toInt() > t1.a0_2.c(manager.i().b)
                                                        val startX = db.k0_2.z1(textLayout, lineStart, true, reversed)
                                                        val endX = db.k0_2.z1(textLayout, lineEnd, false, reversed)
                                                        val clampedX =
                                                            y4.f_2.r(x, Math.min(startX, endX), Math.max(startX, endX))
                                                        // If clamping moved x by more than half the high 32
                                                        // bits of size, the method falls back to x0.c_2.d.
                                                        // For example, a high part of 40 allows a shift of
                                                        // up to 20.
                                                        if (!(Math.abs(x - clampedX) > (size shr 32).toInt() / 2)) {
                                                            return containerCoordinates.h(
                                                                textCoordinates,
                                                                z8.b_2.p(clampedX, x0.c_2.e(anchor)),
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return x0.c_2.d
    }
}
