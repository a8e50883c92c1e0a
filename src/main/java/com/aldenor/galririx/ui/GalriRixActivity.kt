package com.aldenor.galririx.ui

import android.os.Bundle
import com.aldenor.shell.model.GalriRix
import app.ui.snackbar.MviView.Requirements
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

    override fun getGalriRix(): GalriRix = fee

    override fun getFeeLabel(): String = intent.getStringExtra("requestCode")!!

    override val layoutRes: Int = Requirements.requireNonZero(GalriRixLayouts.ACTIVITY)

    override fun getTrackingName() = "GalriRixActivity"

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

    override fun getFeeMessage(): String = intent.getStringExtra("rideId")!!
}
