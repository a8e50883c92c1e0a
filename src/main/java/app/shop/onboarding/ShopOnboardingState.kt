/*
 * Onboarding screen state that starts as loading, with the placeholder illustration and no welcome
 * pass.
 */
package app.shop.onboarding

import app.ui.pricing.PricingImages
import shop.list.ShopItem

data class ShopOnboardingState(
    val illustration: Int = PricingImages.PLACEHOLDER,
    val isLoading: Boolean = true,
    val welcomePass: ShopItem.Pass? = null
)
