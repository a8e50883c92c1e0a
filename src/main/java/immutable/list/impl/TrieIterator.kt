package immutable.list.impl

import immutable.list.impl.TrieUtils.BITS_PER_INT
import immutable.list.impl.TrieUtils.MAX_OFFSET_IN_LEAF_ARRAY

/**
 * An iterator that iterates only over the Trie of a PersistentVector.
 * It is the Trie-Iterator that is responsible for backward and forward movement
 * within a PersistentVector's [next]- and [previous]-functions.
 *
 * It does not iterate over the Tail, i.e. the maximal index of this Iterator is the last element that is in the Trie.
 * The [index] thus refers only to elements that are in the Trie.
 * The vectors in the trie have a max capacity of 2^(5*h), where *h* is the height of the trie.
 *
 * To enable movement within a PersistentVector, we maintain a [path] of arrays. The array path[height-1] is the last level
 * that contains elements, i.e. it is a leaf. When the [index] crosses the boundary of this leaf (32 elements), the
 * [path] is displaced such that path[height-1] again refers to the leaf of the element at [index].
 */
internal class TrieIterator<E>(
    root: Array<Any?>,
    index: Int,
    size: Int,
    var height: Int
) : PersistentVectorIterator<E>(index, size) {

    /**
     * path[0] is the root and path[height - 1] is the leaf holding the element at index.
     */
    var path: Array<Any?> = arrayOfNulls(height)

    /** Say whether the iterator is at the very end.
     *
     * This is slightly tricky because the index of the element after the last index is identical with the index of
     * the tail of the vector (if any).
     * */
    var atEnd = index == size
    init {
        path[0] = root
        // At the end no leaf slot exists for index, so the path is filled for the last element and
        // previous can read it without climbing.
        fillPath(index - if (atEnd) 1 else 0, 1)
    }

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        val currentElement: E = currentElement()
        ++index
        // Stops here so no path is built for an index past the trie.
        if (index == this.size) {
            atEnd = true
            return currentElement
        }
        // Moving forward, a leaf boundary is crossed when the low digit wraps to 0, e.g. 31 to 32.
        climbPath(0)
        return currentElement
    }

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()
        --index
        if (atEnd) {
            atEnd = false
            return currentElement()
        }
        // Moving backward, the boundary is crossed when the low digit becomes 31, e.g. 32 to 31.
        climbPath(MAX_OFFSET_IN_LEAF_ARRAY)
        return currentElement()
    }

    /**
     * Returns the element at this iterator's current [index]. This is always located in a leaf, i.e. in the final
     * array in the iterator's current [path].
     */
    @Suppress("UNCHECKED_CAST")
    fun currentElement(): E {
        // The low 5 bits select the slot, e.g. index 70 is slot 6 of its leaf.
        val indexInLeaf = index and MAX_OFFSET_IN_LEAF_ARRAY
        return (path[height - 1] as Array<E>)[indexInLeaf]
    }

    /**
     * Populates this iterator's [path] from [startLevel], locating the array entry in each level for the
     * position [index].
     */
    fun fillPath(index: Int, startLevel: Int) {
        // The node at level - 1 is indexed by the digit at shift (height - level) * 5; with height
        // 2 and startLevel 1 the root is indexed by index shr 5.
        var shift = (height - startLevel) * BITS_PER_INT
        for (level in startLevel until height) {
            path[level] = (path[level - 1] as Array<Any?>)[TrieUtils.indexAtShift(index, shift)]
            shift -= BITS_PER_INT
        }
    }

    /**
     * 'climbs' up the [path] as long as the current index has the value [fixedClimb] at the inspected shift,
     * i.e. as far as a leaf boundary has been crossed, and re-populates all lower levels of the [path] from there.
     */
    fun climbPath(fixedClimb: Int) {
        var climbHeight = 0
        // Counts trailing digits equal to fixedClimb. At index 32 in a height-3 trie this stops at
        // shift 5, so only the leaf is refilled; at 1024 it stops at shift 10 and levels 1 and 2
        // are refilled.
        while (TrieUtils.indexAtShift(index, climbHeight) == fixedClimb) {
            climbHeight += BITS_PER_INT
        }
        if (climbHeight > 0) {
            val finalPathHeight = height - (climbHeight / BITS_PER_INT) - 1
            fillPath(index, finalPathHeight + 1)
        }
    }

    /**
     * Resets this iterator such that it can be re-used. This implies changes in all values [index], [size] and
     * [height]. The path is re-used if it is high enough, otherwise a new one is allocated.
     */
    fun resetTo(root: Array<Any?>, newIndex: Int, newSize: Int, newHeight: Int) {
        index = newIndex
        size = newSize
        height = newHeight
        // A longer path is kept; only its first newHeight slots are used.
        if (path.size < newHeight)
            path = arrayOfNulls(newHeight)
        path[0] = root
        atEnd = index == size
        fillPath(newIndex - if (atEnd) 1 else 0, 1)
    }
}
