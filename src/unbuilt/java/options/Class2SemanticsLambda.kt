package options

import kotlin.jvm.internal.Lambda

/**
 * A single shared instance that always applies the same fixed German text to the receiver.
 */
object Class2SemanticsLambda : Lambda<Unit>(1), ch.k_2<r1.w_2, Unit> {
    override fun invoke(receiver: r1.w_2) {
        r1.u_2.c(receiver, "2. Klasse auswählen")
    }
}
