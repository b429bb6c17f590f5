/*
 * Walks the elements stored in the leaves of a trie built from 32-slot arrays, in both directions.
 * The path array caches one node per level, from the root to the current leaf. next and previous
 * refill only the levels whose 5-bit index group changed.
 */
package app.collections

class TrieIterator<E>(root: Array<Any?>, index: Int, size: Int, height: Int) :
    TrieBaseIterator<E>(index, size) {
    var path = arrayOfNulls<Any>(height)
    var height: Int = height
    var atEnd: Boolean = index == size

    init {
        path[0] = root
        // At the end position the path is built for index - 1, so previous can read the last
        // element without refilling.
        fillPath(index - if (atEnd) 1 else 0, 1)
    }

    fun currentValue(): E {
        val bufferIndex = index and 0x1f
        @Suppress("UNCHECKED_CAST")
        return (path[height - 1] as Array<E>)[bufferIndex]
    }

    fun fillPath(index: Int, level: Int) {
        var shift = (height - level) * 5
        for (i in level..<height) {
            @Suppress("UNCHECKED_CAST")
            val prevBuffer = (path[i - 1] as Array<Any?>)
            path[i] = prevBuffer[(index shr shift) and 0x1f]
            shift -= 5
        }
    }

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        val result = currentValue()

        index++
        if (index == size) {
            atEnd = true
            return result
        }

        var pathIndex = 0
        // Counts the trailing zero 5-bit groups of the new index: reaching index 32 gives 1, so
        // only the leaf level is refilled.
        while ((index shr (5 * pathIndex)) and 0x1f == 0) {
            pathIndex++
        }
        if (pathIndex > 0) {
            fillPath(index, height - 1 - pathIndex + 1)
        }
        return result
    }

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()
        index--
        if (!atEnd) {
            var pathIndex = 0
            while ((index shr (5 * pathIndex)) and 0x1f == 31) {
                pathIndex++
            }
            if (pathIndex > 0) {
                fillPath(index, height - 1 - pathIndex + 1)
            }
        } else {
            atEnd = false
        }
        return currentValue()
    }
}
