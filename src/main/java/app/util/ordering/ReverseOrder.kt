/*
 * Orders Comparable values descending by swapping the compareTo arguments; reversed() returns
 * NaturalOrder.
 */
package app.util.ordering

object ReverseOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
