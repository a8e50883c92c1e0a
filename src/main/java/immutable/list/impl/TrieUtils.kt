package immutable.list.impl

import immutable.PersistentList

/**
 * tailOffset expects a positive size: 32 gives 0, so a single full leaf stays in the tail, and 33
 * gives 32.
 */
internal object TrieUtils {
    /**
     * The number of branches in one node of the trie/the branching factor.
     */
    @JvmField
    val MAX_SIZE = 32

    /**
     * 31 is also the mask for the low 5 bits of an index.
     */
    @JvmField
    val MAX_OFFSET_IN_LEAF_ARRAY = MAX_SIZE-1

    /**
     * The number of bits represented by one level, which is log2([MAX_SIZE]) .
     */
    @JvmField
    val BITS_PER_INT = 5

    /**
     * Picks the 5-bit digit at the given shift, e.g. indexAtShift(70, 5) is 2.
     */
    fun indexAtShift(index: Int, shift: Int): Int = (index shr shift) and MAX_OFFSET_IN_LEAF_ARRAY

    /**
     * Returns the empty persistent vector.
     */
    fun <E> emptyPersistentList(): PersistentList<E> = SmallPersistentVector.EMPTY

    /**
     * Creates a new leaf array of [MAX_SIZE] slots holding [element] at its first position.
     */
    fun newLeafWith(element: Any?): Array<Any?> {
        // The other 31 slots stay null.
        val leaf = arrayOfNulls<Any>(MAX_SIZE)
        leaf[0] = element
        return leaf
    }

    /**
     *  Returns the offset of the tail.
     *  That is, the number of elements in the trie.
     *  By definition of the trie, this is the largest number smaller than the vector's size that is divisible by MAX_SIZE.
     *  To get it, we set the final five bits of `vectorSize - 1` to 0, so that we get the largest number smaller than
     *  the given vectorSize that is divisible by the dimension of the trie. Recall a number is divisible by 32 iff its
     *  five least significant bits are all zero.
     */
    fun tailOffset(vectorSize: Int): Int = (vectorSize - 1) and MAX_OFFSET_IN_LEAF_ARRAY.inv()
}
