package com.aldenor.redeemcode.presentation.miverel

import android.os.Bundle
import app.ui.BaseActivity
import app.ui.BaseViewModel
import com.aldenor.app.R
import miverel.MiveRelCodeFragment

/**
 * Hosts the auto redeem screen, which redeems the voucher code a deep link left.
 */
@Suppress("CANNOT_INFER_VISIBILITY")
class MiveRelCodeActivity : BaseActivity() {

    private val mainComponent = BaseViewModel()

    override fun getMainComponent(): BaseViewModel = mainComponent

    override val fragmentContainerId: Int = R.id.redeem_fragment_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_redeem_code)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.redeem_fragment_container, MiveRelCodeFragment())
                .commit()
        }
    }
}
