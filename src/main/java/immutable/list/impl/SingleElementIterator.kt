package immutable.list.impl

/**
 * An iterator that iterates over one single element.
 */
internal class SingleElementIterator<E>(
    private val element: E,
    index: Int
) : PersistentVectorIterator<E>(index, 1) {
    /**
     * Size is fixed at 1, so index moves only between 0 and 1.
     */
    override fun next(): E {
        checkHasNext()
        ++index
        return element
    }

    override fun previous(): E {
        checkHasPrevious()
        --index
        return element
    }
}
