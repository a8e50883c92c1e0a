/*
 * Hosts the wallet layout and copies a true showVoucher launch argument onto its injected view
 * model, which the wallet fragment later reads through lazyViewModel.
 */
package com.aldenor.app.ui.wallet

import android.os.Bundle
import com.aldenor.app.R
import com.aldenor.ui.base.BaseActivity
import org.koin.android.ext.android.inject

class WalletActivity : BaseActivity() {
    override val viewModel: WalletActivityViewModel by inject()
    val lazyViewModel: WalletActivityViewModel by lazy { viewModel }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)

        intent?.extras?.let {
            val showVoucher = WalletActivityArgs.fromBundle(it).showVoucher
            // A false flag leaves the view model untouched, as do missing extras.
            if (showVoucher) {
                viewModel.setShowVoucher(true)
            }
        }
    }
}
