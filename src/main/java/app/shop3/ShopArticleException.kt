/*
 * Throwable carrying a wrapped error plus business-zone flag and zone id; the error is not set as
 * cause.
 */
package app.shop3

data class ShopArticleException(
    val originalError: Throwable,
    val isUserInsideBusinessZone: Boolean,
    val businessZoneId: String,
) : Throwable()
