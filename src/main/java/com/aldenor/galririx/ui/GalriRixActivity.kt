package com.aldenor.galririx.ui

import android.os.Bundle
import com.aldenor.shell.model.GalriRix
import app.featureflags2.LayoutIds
import app.ui.snackbar.SimpleMviActivity
import relocation.GalriRixProvider
import galririx.GalriRixLayouts

/**
 * Hosts the fee screen and supplies fee, ride id and request code to GalriRixFragment through
 * GalriRixProvider.
 */
class GalriRixActivity : SimpleMviActivity(), GalriRixProvider {

    private var fee = DEFAULT_FEE

    companion object {

        val DEFAULT_FEE = GalriRix(25.0, "EUR")
    }

    override val galriRix: GalriRix
        get() = fee

    override val feeLabel: String
        get() = intent.getStringExtra("requestCode")!!

    override val layoutRes: Int = LayoutIds.requireNonZero(GalriRixLayouts.ACTIVITY)

    override val trackingName = "GalriRixActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the "galriRix" extra is missing, the screen shows DEFAULT_FEE (25.0 EUR).
        fee = intent.getParcelableExtra("galriRix") ?: DEFAULT_FEE
    }

    override fun setFeeEnabled(enabled: Boolean) {
        // Accepting and declining both close the screen, since enabled is ignored.
        finish()
    }

    override fun render(state: Unit) {
        // no  op
    }

    override val feeMessage: String
        get() = intent.getStringExtra("rideId")!!
}
