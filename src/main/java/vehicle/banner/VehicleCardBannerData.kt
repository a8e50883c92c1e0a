/*
 * Bundles a card banner's background color, illustration id, text and click callback into one
 * value object.
 */
package vehicle.banner

data class VehicleCardBannerData(val backgroundColor: Int, val illustrationId: Int,
                                 val text: String, val onClick: () -> Unit)
