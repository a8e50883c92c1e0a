/*
 * Orders Comparable values ascending by compareTo; reversed() returns ReverseOrder.
 */
package app.util.ordering

object NaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrder
}
