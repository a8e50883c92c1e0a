/*
 * Strict limit checks on Int: 1000 exceeds the small limit, 999 does not.
 */
package app.pricing.api

fun Int.exceedsSmallLimit() = this > 999
fun Int.exceedsLargeLimit() = this > 99_999
