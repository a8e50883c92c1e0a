package app.ui.pricing

import com.aldenor.app.R

/**
 * Illustrations of the shop's screens.
 */
object SeasonalAsset {
    val ShopOnboarding = R.drawable.shop_onboarding_illustration
}
