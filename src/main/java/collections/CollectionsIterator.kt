/*
 * Builds an iterator over indices from zero until the index reaches p().
 */
package collections

fun <T> h_2<T>.a(): Iterator<T> = object : Iterator<T> {
    var index = 0
    override fun hasNext(): Boolean {
        return index < p()
    }

    override fun next(): T {
        return q(index++)
    }

}
