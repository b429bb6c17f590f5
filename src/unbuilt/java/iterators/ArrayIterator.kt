/*
 * Iterates over many container shapes through one Iterator<Any?>, with the source stored untyped
 * and a kind code fixed at construction. hasNext and next both switch on that kind to cast the
 * source back and compare the index with its size. next widens the signed primitive arrays to
 * their unsigned counterparts. Kinds 2 to 6 and object arrays raise NoSuchElementException at the
 * end, while the indexed collection and identity-set kinds read without their own bound check.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package iterators

import androidx.compose.runtime.collection.IdentityArraySet
import java.util.NoSuchElementException

// kind selects how source is read: 0 indexed collection, 1 identity set, 2-5 unsigned arrays,
// 6 abstract list, anything else an object array.
class ArrayIterator : Iterator<Any?> {
    @JvmField val source: Any
    /**
     * Position of the next element to return. It only grows, except for the rollback in the
     * object-array branch.
     */
    @JvmField var index = 0
    @JvmField val kind: Int

    /**
     * Each typed constructor fixes the kind for its array type, so only the two-argument
     * constructor can select kinds 0, 1 or 6.
     */
    constructor(source: Array<Any?>) {
        this.kind = 7
        this.source = source
    }
    constructor(source: ByteArray) {
        this.kind = 2
        this.source = source
    }
    constructor(source: ShortArray) {
        this.kind = 5
        this.source = source
    }
    constructor(source: IntArray) {
        this.kind = 3
        this.source = source
    }
    constructor(source: LongArray) {
        this.kind = 4
        this.source = source
    }
    /**
     * The caller must pass a kind that matches the runtime type of source, otherwise the casts in
     * hasNext and next fail with ClassCastException.
     */
    constructor(source: Any, kind: Int) {
        this.kind = kind
        this.source = source
    }

    override fun hasNext(): Boolean {
        return when (kind) {
            0 -> index < (source as IndexedCollection).size()
            // Bounds against the set's size rather than the length of its values array, which next
            // indexes directly.
            1 -> index < (source as IdentityArraySet<*>).size
            2 -> index < (source as ByteArray).size
            3 -> index < (source as IntArray).size
            4 -> index < (source as LongArray).size
            5 -> index < (source as ShortArray).size
            6 -> index < (source as AbstractList<*>).size
            else -> index < (source as Array<*>).size
        }
    }

    override fun next(): Any? {
        return when (kind) {
            0 -> (source as IndexedCollection).elementAt(index++)
            1 -> (source as IdentityArraySet<*>).values[index++] as Any
            // The signed bytes are returned as UByte, so a stored -1 comes back as 255. The Int,
            // Long and Short branches widen the same way.
            2 -> {
                if (index >= (source as ByteArray).size) throw NoSuchElementException("$index")
                (source as ByteArray)[index++].toUByte()
            }
            3 -> {
                if (index >= (source as IntArray).size) throw NoSuchElementException("$index")
                (source as IntArray)[index++].toUInt()
            }
            4 -> {
                if (index >= (source as LongArray).size) throw NoSuchElementException("$index")
                (source as LongArray)[index++].toULong()
            }
            5 -> {
                if (index >= (source as ShortArray).size) throw NoSuchElementException("$index")
                (source as ShortArray)[index++].toUShort()
            }
            6 -> {
                // Delegates the end check to hasNext, which for kind 6 compares the index with the
                // list size.
                if (!hasNext()) throw NoSuchElementException()
                (source as AbstractList<*>).get(index++)
            }
            else -> {
                try {
                    (source as Array<*>)[index++]
                } catch (e: ArrayIndexOutOfBoundsException) {
                    // The post-increment has already moved index before the failed access, so it
                    // is stepped back and a retried call still points at the same end position.
                    index--
                    throw NoSuchElementException(e.message)
                }
            }
        }
    }
}
