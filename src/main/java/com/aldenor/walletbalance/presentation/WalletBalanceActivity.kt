package com.aldenor.walletbalance.presentation

import android.os.Bundle

import app.ui.snackbar.ActivityLayouts
import app.ui.snackbar.SimpleMviActivity

import di.modules.ButtonStateColors
import di.modules.Themes

class WalletBalanceActivity : SimpleMviActivity() {
    override val layoutId = ActivityLayouts.resolve(ButtonStateColors.layout)

    override fun getThemeResId(): Int? {
        return Themes.defaultTheme
    }

    override val tag = "WalletBalanceActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation after a configuration change, so the
        // "purchase_checkout_module" scope is added each time.
        addScope("purchase_checkout_module")
    }
}
