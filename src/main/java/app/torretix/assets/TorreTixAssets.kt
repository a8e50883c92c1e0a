package app.torretix.assets

import com.aldenor.app.R

/**
 * Images of the damage report screens.
 */
object TorreTixAssets {
    val thankYouImage: Int = R.drawable.torre_tix_thank_you
}
