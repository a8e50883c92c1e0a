/*
 * Android screen for the wallet balance, built on SimpleMviActivity. It supplies that base class
 * with a layout, a fragment container id, a theme without an action bar and a tracking name. After
 * the base onCreate runs, it adds the scope "purchase_checkout_module".
 */
package com.aldenor.walletbalance.presentation

import android.os.Bundle

import app.ui.snackbar.MviView
import app.ui.snackbar.SimpleMviActivity

import com.aldenor.app.R

class WalletBalanceActivity : SimpleMviActivity() {
    override val layoutRes = MviView.Requirements.requireNonZero(R.layout.activity_wallet_balance)

    override val fragmentContainerId: Int = R.id.wallet_balance_fragment_container

    override fun getThemeResId(): Int? {
        return R.style.Theme_AppCompat_Light_NoActionBar
    }

    override fun getTrackingName() = "WalletBalanceActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addScope("purchase_checkout_module")
    }
}
