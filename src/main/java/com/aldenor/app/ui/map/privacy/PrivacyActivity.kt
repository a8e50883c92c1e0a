/*
 * Hosts the privacy screen by inflating its layout alongside an injected view model; back presses
 * are swallowed, so the back key cannot leave this screen.
 */
package com.aldenor.app.ui.map.privacy

import android.os.Bundle
import com.aldenor.app.R
import com.aldenor.ui.base.BaseActivity
import org.koin.android.ext.android.inject

class PrivacyActivity : BaseActivity() {

    override val viewModel: PrivacyViewModel by inject()

    private val privacyViewModel by lazy { viewModel }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
    }

    override fun onBackPressed() {
        // Do nothing
    }
}
