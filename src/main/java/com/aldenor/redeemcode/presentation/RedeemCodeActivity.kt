package com.aldenor.redeemcode.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.redeem.RedeemCodeSuccessFragment
import app.ui.BaseActivity
import app.ui.BaseViewModel
import com.aldenor.app.R
import redeem.view.RedeemCodeFragment

/**
 * Hosts the redeem code flow: the code form, or the success screen when it is opened with a
 * redeemed voucher (the "voucherData" extra of RedeemNavigationMapper's route).
 */
@Suppress("CANNOT_INFER_VISIBILITY")
class RedeemCodeActivity : BaseActivity() {

    private val mainComponent = BaseViewModel()

    override fun getMainComponent(): BaseViewModel = mainComponent

    override val fragmentContainerId: Int = R.id.redeem_fragment_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_redeem_code)
        if (savedInstanceState == null) {
            val extras = intent?.extras
            val fragment: Fragment =
                if (extras?.containsKey("voucherData") == true) RedeemCodeSuccessFragment() else RedeemCodeFragment()
            fragment.arguments = extras
            supportFragmentManager.beginTransaction()
                .replace(R.id.redeem_fragment_container, fragment)
                .commit()
        }
    }
}
