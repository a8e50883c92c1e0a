package com.aldenor.wallet

import app.ui.snackbar.MviView
import app.ui.snackbar.SimpleMviActivity
import com.aldenor.app.R

/**
 * The wallet's screens' host: it opens on the wallet overview; the router places a benefit's,
 * a pass's or subscription's detail and the cancelled subscription's result in its container.
 */
class WalletActivity : SimpleMviActivity() {
    override val layoutRes = MviView.Requirements.requireNonZero(R.layout.activity_wallet_host)

    override val fragmentContainerId: Int = R.id.wallet_fragment_container

    override fun getTrackingName() = "WalletActivity"
}
