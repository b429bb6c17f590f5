package app.compose

import kotlin.jvm.internal.Intrinsics

import app.graphics.ColorUtils
import app.ui2.ComposeHelpers

/**
 * Three packed color values compared field by field.
 */
class ColorTriple(
    val primary: Long,
    val secondary: Long,
    val tertiary: Long,
) {

    /**
     * The class check runs before the cast, so another type returns false instead of throwing.
     */
    public override fun equals(other: Any?): Boolean {
        return this === other || other != null && Intrinsics.areEqual(
            ColorTriple::class,
            other::class
        ) && ColorUtils.colorEquals(
            primary,
            (other as ColorTriple).primary
        ) && ColorUtils.colorEquals(
            secondary,
            other.secondary
        ) && ColorUtils.colorEquals(
            tertiary,
            other.tertiary
        )
    }

    /**
     * The hash uses all three fields, the same ones equals compares.
     */
    public override fun hashCode(): Int {
        val i = ColorUtils.hashSeed
        return java.lang.Long.hashCode(tertiary) + ComposeHelpers.mixHash(
            secondary, java.lang.Long.hashCode(
                primary
            ) * 31, 31
        )
    }
}
