/*
 * Finds the parameter named OnNextConsumer.targetArgumentName in module.k().j(o_2.t) and returns
 * its type.
 */
package app.annotations2

import app.serial.b0_2
import ph.o_2
import sh.c0_2
import vh.a1_2

class TargetTypeResolver : (c0_2) -> b0_2 {
    companion object {
        val instance: TargetTypeResolver = TargetTypeResolver()
    }

    override fun invoke(module: c0_2): b0_2 {
        val parameter = b7.a_2.v1(OnNextConsumer.targetArgumentName, module.k().j(o_2.t))
        val descriptor = (parameter as a1_2?)?.type
        // Without a parameter or type, it falls back to UNMAPPED_ANNOTATION_TARGET_TYPE, so null
        // is never returned.
        return descriptor ?: jj.l_2.c(jj.k_2.UNMAPPED_ANNOTATION_TARGET_TYPE)
    }
}
