/*
 * Runs content with contentColor, converted by y0.r_2.d, handed to p0_2.a.b and passed to
 * gl.h_2.M.
 */
package app.compose

import app.compose.c_2
import app.compose.p0_2
import kotlin.jvm.internal.Lambda

/**
 * Composable lambda that provides [contentColor] to [content].
 */
class RabattCardWrapper(
    @JvmField val contentColor: Long,
    @JvmField val content: ch.n_2?,
    @JvmField val callerChanged: Int
) : Lambda<Any?>(2), ch.n_2 {
    override fun T(o: Any?, o1: Any?): Any {
        val composer = o as h0.h_2?
        // Nothing changed since the last composition: skip
        if (((o1 as Number).toInt() and 0xb) == 2 && (composer as h0.v_2).C()) {
            (composer as h0.v_2).Y()
        } else {
            // On a skipped pass gl.h_2.M is not called, so content does not run.
            gl.h_2.M(
                arrayOf<h0.k1_2>(p0_2.a.b(y0.r_2.d(contentColor))),
                z8.b_2.b0(composer, 1867794295, c_2(content, callerChanged, 6)),
                composer,
                56
            )
        }
        return qg.z_2.a
    }
}
