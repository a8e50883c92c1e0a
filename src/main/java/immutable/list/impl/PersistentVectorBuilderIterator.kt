/*
 * Iterates a PersistentVectorBuilder as a list iterator that can also set, add and remove through
 * the builder. Positions below the trie size are read through a reused TrieIterator, and later
 * positions come from the builder's tail array. Each public method first compares the builder's
 * modCount with the value captured at creation or after this iterator's own last change. After a
 * change, the iterator re-syncs size, that count and the trie iterator from the builder.
 */
package immutable.list.impl

import java.util.ConcurrentModificationException

/**
 * A [MutableListIterator] for [PersistentVectorBuilder].
 */
internal class PersistentVectorBuilderIterator<T>(
    private val builder: PersistentVectorBuilder<T>,
    index: Int
) : PersistentVectorIterator<T>(index, builder.size) {

    /**
     * Null while the builder has no root, which means every element is in the tail.
     */
    private var trieIterator: TrieIterator<out T>? = null

    private var expectedModCount = builder.modCount
    /**
     * Index of the element last returned by next or previous, or -1 when set and remove are not
     * allowed.
     */
    private var lastIndex = -1

    init {
        updateTrieIterator()
    }

    @Suppress("UNCHECKED_CAST")
    override fun previous(): T {
        checkModCount()
        checkHasPrevious()
        lastIndex = index - 1
        val trieIterator = this.trieIterator
        return if (trieIterator == null) {
            builder.tail[--index] as T
        } else {
            // True when the element just before index lies in the tail. For example, with a trie
            // size of 64 and index 66, this reads tail[1].
            if (index > trieIterator.size) {
                builder.tail[--index - trieIterator.size] as T
            } else {
                --index
                trieIterator.previous()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        checkModCount()
        checkHasNext()
        lastIndex = index
        val trieIterator = this.trieIterator
        if (trieIterator == null) {
            return builder.tail[index++] as T
        }
        return if (trieIterator.hasNext()) {
            ++index
            trieIterator.next()
        } else {
            builder.tail[index++ - trieIterator.size] as T
        }
    }

    override fun set(element: T) {
        checkModCount()
        checkHasLast()
        builder[this.lastIndex] = element
        expectedModCount = builder.modCount
        updateTrieIterator()
    }

    override fun remove() {
        checkModCount()
        checkHasLast()
        builder.removeAt(lastIndex)
        // After next, lastIndex is index - 1, so the cursor steps back one. After previous, the
        // two are equal and index stays.
        if (lastIndex < index) index = lastIndex
        resetAfterModification()
    }

    override fun add(element: T) {
        checkModCount()
        builder.add(index, element)
        ++index
        resetAfterModification()
    }

    private fun checkModCount() {
        if (expectedModCount != builder.modCount) throw ConcurrentModificationException()
    }

    private fun checkHasLast() {
        if (lastIndex == -1) throw IllegalStateException()
    }

    private fun resetAfterModification() {
        size = builder.size
        expectedModCount = builder.modCount
        lastIndex = -1
        updateTrieIterator()
    }

    private fun updateTrieIterator() {
        val root = builder.root
        if (root == null) {
            trieIterator = null
            return
        }
        // For example, size 70 gives 64 trie elements. Clamping index leaves the trie iterator at
        // its end when the cursor is in the tail.
        val trieSize = TrieUtils.tailOffset(builder.size)
        val elementCount = index.coerceAtMost(trieSize)
        val trieHeight = builder.rootShift / 5 + 1
        val trieIterator: TrieIterator<out T>? = trieIterator
        if (trieIterator == null) {
            this.trieIterator = TrieIterator(root, elementCount, trieSize, trieHeight)
        } else {
            trieIterator.resetTo(root, elementCount, trieSize, trieHeight)
        }
    }
}
