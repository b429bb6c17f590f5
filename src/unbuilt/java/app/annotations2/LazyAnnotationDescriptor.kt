/*
 * Fixes fqName, source and annotationClass at construction and fetches type from typeLazy on each
 * access; b() returns an empty map unless a subclass overrides it.
 */
package app.annotations2

import de.db.dbs.zalbevik.navigation.LambdaDispatcher
import gj.q_2
import app.serial.b0_2
import app.serial.f0_2
import rg.v_2
import sh.w0_2
import uk.c0_2

open class LazyAnnotationDescriptor(
    c: o.f_2,
    annotation: hi.a_2?,
    val fqName: qi.c_2
) : th.c_2, ci.i_2 {
    val source: w0_2 = when (annotation) {
        // With a null annotation, source falls back to w0_2.a and annotationClass is null.
        null -> w0_2.a
        else -> ((c.a as di.a_2).j as c0_2).t(annotation)
    }

    override fun b(): Map<*, *> {
        return emptyMap<Any, Any>()
    }

    val annotationClass: hi.b_2? = annotation?.let { v_2.H2((it as yh.d_2).c()) as hi.b_2? }

    val typeLazy = gj.l_2(c.h() as q_2, LambdaDispatcher(22, c, this))

    final override val type: b0_2 get() = typeLazy.invoke() as f0_2

    final override fun c() {}

    final override fun a(): qi.c_2 = fqName

    final override fun f(): w0_2 = source
}
