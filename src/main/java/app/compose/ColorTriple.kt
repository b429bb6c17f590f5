/*
 * Three Long values with value equality: two instances are equal only when the other object has
 * exactly this class and all three fields match.
 */
package app.compose

import kotlin.jvm.internal.Intrinsics


class ColorTriple(
    val primary: Long,
    val secondary: Long,
    val tertiary: Long,
) {

    public override fun equals(other: Any?): Boolean {
        return this === other || other != null && Intrinsics.areEqual(
            ColorTriple::class,
            other::class
        ) && primary == (other as ColorTriple).primary &&
            secondary == other.secondary &&
            tertiary == other.tertiary
    }

    /**
     * Combines the field hashes as (primary * 31 + secondary) * 31 + tertiary.
     */
    public override fun hashCode(): Int {
        return java.lang.Long.hashCode(tertiary) +
            (java.lang.Long.hashCode(primary) * 31 + java.lang.Long.hashCode(secondary)) * 31
    }
}
