package com.aldenor.shop

import android.os.Bundle
import app.ui.snackbar.MviView
import app.ui.snackbar.SimpleMviActivity
import com.aldenor.app.R

/**
 * The shop's screens' host: the router places the shop list, a pass's benefits, the pass
 * onboarding and the shop home in its container.
 */
class ShopActivity : SimpleMviActivity() {
    override val layoutRes = MviView.Requirements.requireNonZero(R.layout.activity_shop)

    override val fragmentContainerId: Int = R.id.shop_fragment_container

    override fun getThemeResId(): Int? = R.style.Theme_Material_Bubble_Dark_Shop

    override fun getTrackingName() = "ShopActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shop's view models read the checkout's results from this scope, as the micro passes' host does.
        addScope("purchase_checkout_module")
    }
}
