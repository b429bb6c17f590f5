/*
 * Runs one of several zero-argument bodies chosen by kind: kind 0 calls h1.c_2.k0 and returns
 * true, kinds 1 to 4 run invokeUnit and return Unit, and any other kind returns a list loaded
 * through a dj.z_2 deserializer. The first constructor always sets kind 5; the other two take the
 * kind from the caller and differ only in argument order, so target and payload must carry the
 * types the chosen branch casts to.
 */
package app.ui.compose

import android.os.Build
import e3.r2_2
import e3.s2_2

/**
 * Zero-argument action shared by several call sites; [kind] selects the body.
 */
class SwitchAction : () -> Any {
    val kind: Int
    val target: Any?
    val flag: Boolean
    val payload: Any?

    constructor(deserializer: dj.z_2, flag: Boolean, proto: li.i0_2) {
        this.kind = 5
        this.target = deserializer
        this.flag = flag
        this.payload = proto
    }

    constructor(target: Any?, payload: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.flag = flag
    }

    constructor(flag: Boolean, target: Any?, payload: Any?, kind: Int) {
        this.kind = kind
        this.flag = flag
        this.target = target
        this.payload = payload
    }

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // The third argument is the negation of flag.
                h1.c_2.k0(target as b0.g2_2, payload as w0.s_2, !flag)
                return true
            }
            1, 2, 3, 4 -> {
                invokeUnit()
                return Unit
            }
            else -> {
                // List loaded for the proto from the deserializer's container, or an empty list.
                val deserializer = target as dj.z_2
                // A null container skips loading and yields an empty list, so this branch never
                // returns null.
                val container = deserializer.a(deserializer.a.d as sh.m_2)
                val list = if (container != null) {
                    val proto = payload as li.i0_2
                    val context = deserializer.a
                    ((if (flag) (context.b as dj.n_2).e.k(container, proto)
                    else (context.b as dj.n_2).e.b(container, proto)) as Iterable<*>).toList()
                } else {
                    null
                }
                return list ?: emptyList<Any?>()
            }
        }
    }

    fun invokeUnit() {
        when (kind) {
            1 -> {
                if (flag) {
                    val sheetState = target as d0.w1_2
                    // Kind 1 acts only when flag is set and sheetState.a.b returns true for
                    // Closed.
                    if (sheetState.a.b.invoke(d0.x1_2.Closed) as Boolean) {
                        b0.g1_2.N1(payload as tj.w_2, null, null, d0.j1_2(sheetState, null), 3)
                    }
                }
            }
            2 -> {
                if (flag) {
                    val holder = target as f4.c_2
                    holder.a.k(payload as String)
                }
            }
            3 -> (target as y3.j_2).e(payload as y3.h_2)
            else -> {
                // Applies bar colors and light-appearance flags to the hosting activity's window.
                val view = target as android.view.View
                // In edit mode there is no window and nothing is applied; otherwise view.context
                // must be an Activity or the cast throws.
                val window = if (view.isInEditMode) null else (view.context as android.app.Activity).window
                if (window != null) {
                    val colors = payload as d0.k0_2
                    val viewAction = n5.c_2(view, 11)

                    // API 30 (R) and above uses s2_2; older releases use r2_2.
                    val insetsController: androidx.lifecycle.k1_2 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                        s2_2(window, viewAction) else r2_2(window, viewAction)
                    window.statusBarColor = tj.z_2.Z1(y0.r_2.g)
                    window.navigationBarColor = tj.z_2.Z1(colors.l())
                    // Both x and w receive the negation of flag.
                    insetsController.x(!flag); insetsController.w(!flag)
                }
            }
        }
    }
}
