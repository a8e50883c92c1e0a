package app.ui.pricing

import com.aldenor.app.R

/**
 * Images of the shop's screens before their content loads.
 */
object PricingImages {
    val PLACEHOLDER = R.drawable.shop_onboarding_placeholder
}
