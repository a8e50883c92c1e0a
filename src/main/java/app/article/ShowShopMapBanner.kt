/*
 * A ListItem holding banner text and a click callback; equality includes the callback.
 */
package app.article

data class ShowShopMapBanner(
    val title: String,
    val actionText: String,
    val onClick: () -> Unit
): ListItem
