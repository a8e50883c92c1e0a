/*
 * Joins entry ids with ", ", so three entries with ids 1, 2 and 3 give "1, 2, 3".
 */
package analytics.store

fun List<AnalyticEntry>.joinIds(): String {
    return joinToString { it.id.toString() }
}
