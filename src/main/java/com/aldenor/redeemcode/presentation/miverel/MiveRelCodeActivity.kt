package com.aldenor.redeemcode.presentation.miverel

import android.os.Bundle
import app.ui.BaseActivity
import app.ui.BaseViewModel
import com.aldenor.app.R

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
        // The router places AutoRedeemDestination's MiveRelCodeFragment here once the activity binds it: a
        // fragment of its own beside it would redeem the code a second time.
        setContentView(R.layout.activity_redeem_code)
    }
}
