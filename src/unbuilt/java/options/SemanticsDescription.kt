package options

import kotlin.jvm.internal.Lambda
import r1.u_2
import r1.w_2

/**
 * It captures no state, so the single INSTANCE can serve every use.
 */
class SemanticsDescription : Lambda<Unit>(1), Function1<w_2, Unit> {
    override fun invoke(`$this$semantics`: w_2) {
        // The text is a fixed literal rather than a string resource, so it does not follow the app
        // language.
        u_2.c(`$this$semantics`, "Keine Person mitnehmen")
    }

    companion object {
        @JvmField
        val INSTANCE = SemanticsDescription()
    }
}
