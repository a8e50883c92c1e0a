package app.resources

import com.aldenor.app.R

/**
 * Icon art of the shop's map banner.
 */
object IconImages {
    val Shop = R.drawable.ic_shop
}
