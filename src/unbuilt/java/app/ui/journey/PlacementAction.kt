/*
 * Performs one of three actions, chosen by the constructor that built the instance, which also
 * sets the two ints and the target. invoke sends variants 0 and 1 to place, which positions the
 * placeable within the scope, either at the given point or centred. Variant 2 writes the keys of a
 * lazy interval's items into the captured map, each mapped to its global index. Every call returns
 * qg.z_2.a.
 */
package app.ui.journey

import java.util.HashMap
import kotlin.jvm.internal.Lambda

/** Shared one-argument lambda; [variant] selects which body runs. */
class PlacementAction : Lambda<Any?>, kotlin.jvm.functions.Function1<Any?, Any?> {
    @JvmField val variant: Int
    @JvmField val first: Int
    @JvmField val second: Int
    @JvmField val target: Any?

    // Maps the keys of the items between first and second to their indices
    constructor(first: Int, second: Int, map: HashMap<Any?, Any?>) : super(1) {
        variant = 2
        this.first = first
        this.second = second
        target = map
    }

    // Centers the placeable in a first x second area
    constructor(first: Int, placeable: m1.t0_2, second: Int) : super(1) {
        variant = 1
        this.first = first
        target = placeable
        this.second = second
    }

    // Places the placeable at (first, second)
    constructor(placeable: m1.t0_2, first: Int, second: Int) : super(1) {
        variant = 0
        target = placeable
        this.first = first
        this.second = second
    }

    fun place(scope: m1.s0_2) {
        when (variant) {
            0 -> {
                m1.s0_2.b(target as m1.t0_2, first, second, 0.0f)
                return
            }
            else -> {
                val placeable = target as m1.t0_2
                // Centring example: an area width first of 100 and a placeable width a of 40 give
                // (100 - 40) / 2.0f = 30.0f, and a gap of 61 gives 30.5f, before db.p_2.O1
                // converts the value. A placeable larger than the area gets a negative offset.
                m1.s0_2.b(placeable, db.p_2.O1((first - placeable.a) / 2.0f), db.p_2.O1((second - placeable.b) / 2.0f), 0.0f)
                return
            }
        }
    }

    override fun invoke(o: Any?): Any? {
        val unit = qg.z_2.a
        when (variant) {
            0 -> {
                place(o as m1.s0_2)
                return unit
            }
            1 -> {
                place(o as m1.s0_2)
                return unit
            }
            else -> {
                val interval = o as androidx.compose.foundation.lazy.layout.e_2
                val content = interval.c as androidx.compose.foundation.lazy.layout.l_2
                if (content.getKey() != null) {
                    // getKey is read a second time here, and only this second read can throw.
                    val key = content.getKey() ?: throw IllegalArgumentException("Required value was null.")
                    val start = first
                    val startIndex = interval.a
                    // Clamps to the overlap of first..second with the interval's indices
                    // startIndex..startIndex+b-1. For first 5, second 12, startIndex 10 and b 5,
                    // indices 10 to 12 are mapped from the keys at local positions 0, 1 and 2.
                    // With no overlap, nothing is written.
                    var index = Math.max(start, startIndex)
                    val lastIndex = interval.b + startIndex - 1
                    val end = Math.min(second, lastIndex)
                    if (index <= end) {
                        while (true) {
                            @Suppress("UNCHECKED_CAST")
                            (target as HashMap<Any?, Any?>).put(key.invoke(index - startIndex), index)
                            if (index == end) {
                                return unit
                            }
                            index++
                        }
                    }
                }
                return unit
            }
        }
    }
}
