package immutable.list.impl

/**
 * An iterator over a PersistentVector. The elements stored in the trie are served by a [TrieIterator],
 * the remaining elements are read from the [tail].
 *
 * If the start index lies in the tail, the trie iterator starts at its end.
 */
internal class VectorTailIterator<T>(
    root: Array<Any?>,
    private val tail: Array<T>,
    index: Int,
    size: Int,
    trieHeight: Int,
) : PersistentVectorIterator<T>(index, size) {
    /**
     * Clamped so a start index inside the tail leaves the trie iterator at its end, e.g. size 40
     * gives tailOffset 32, and start 35 becomes 32.
     */
    private val trieIterator = TrieIterator<T>(
        root,
        index.coerceAtMost(TrieUtils.tailOffset(size)),
        TrieUtils.tailOffset(size),
        trieHeight
    )

    override fun previous(): T {
        checkHasPrevious()
        // Only strictly past the trie does the previous element lie in the tail; at index == trie
        // size it is the last trie element.
        return if (index > trieIterator.size) {
            tail[--index - trieIterator.size]
        } else {
            --index
            trieIterator.previous()
        }
    }

    override fun next(): T {
        checkHasNext()
        return if (trieIterator.hasNext()) {
            ++index
            trieIterator.next()
        } else {
            // For example, with 32 trie elements, index 35 reads tail[3].
            tail[index++ - trieIterator.size]
        }
    }
}
