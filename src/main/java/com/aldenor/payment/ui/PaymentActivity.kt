package com.aldenor.payment.ui

import android.os.Bundle
import androidx.core.os.BundleCompat
import app.payment.loading.PaymentLoadingFragment
import app.ui.BaseActivity
import app.ui.BaseViewModel
import com.aldenor.app.R
import com.aldenor.payment.contract.model.PaymentMethodPreselection
import com.aldenor.payment.contract.model.PaymentUserSource

/**
 * Hosts the payment screens (`payment.destination.PaymentNavigationMapper` routes them here). It opens on
 * the loading screen, which reads where the rider came from and what they picked (the
 * "userSource" and "preselectedPaymentMethod" extras) and goes on to the payment method list or selector.
 */
@Suppress("CANNOT_INFER_VISIBILITY")
class PaymentActivity : BaseActivity() {

    private val mainComponent = BaseViewModel()

    override fun getMainComponent(): BaseViewModel = mainComponent

    override val fragmentContainerId: Int = R.id.payment_fragment_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.payment_fragment_container, PaymentLoadingFragment())
                .commit()
        }
    }

    fun getPreselection(): PaymentMethodPreselection? =
        intent.extras?.let { BundleCompat.getSerializable(it, "preselectedPaymentMethod", PaymentMethodPreselection::class.java) }

    fun getUserSource(): PaymentUserSource? =
        intent.extras?.let { BundleCompat.getSerializable(it, "userSource", PaymentUserSource::class.java) }
}
