/*
 * Uses fqName o_2.m; its value arguments come from DeprecatedAnnotationFactory, a single
 * "Deprecated in Java" message entry.
 */
package app.annotations2

import gj.q_2
import ph.o_2

class DefaultAnnotationDescriptor(
    annotation: hi.a_2?,
    c: o.f_2
) : LazyAnnotationDescriptor(c, annotation, o_2.m) {
    override fun b(): Map<*, *> = allValueArguments.invoke() as Map<*, *>

    val allValueArguments =
        gj.l_2(c.h() as q_2, DeprecatedAnnotationFactory.instance)
}
