/*
 * Declares the shop onboarding screen's layout, dark shop theme and tracking name, with no
 * lifecycle overrides of its own.
 */
package com.aldenor.shop.presentation.onboarding

import mvi.ScreenLayout
import app.ui.snackbar.SimpleMviActivity
import resources.R

class ShopOnboardingActivity : SimpleMviActivity() {
    override val layoutRes: Int = ScreenLayout.of(R.layout.activity_shop_onboarding)
    override fun getThemeResId(): Int? =
        R.style.Theme_Material_Bubble_Dark_Shop
    override fun getTrackingName(): String = "ShopOnboardingActivity"
}
