/*
 * Passes o_2.w as fqName; b() replaces the base empty map with allValueArguments invoked and cast
 * to Map.
 */
package app.annotations2

import app.pager.DispatchLambda
import gj.q_2
import ph.o_2

class ArgumentsAnnotationDescriptor(
    annotation: hi.a_2,
    c: o.f_2
) : LazyAnnotationDescriptor(c, annotation, o_2.w) {
    val allValueArguments = gj.l_2(c.h() as q_2, DispatchLambda(this, 29))

    override fun b(): Map<*, *> {
        return allValueArguments.invoke() as Map<*, *>
    }
}
