/*
 * Hosts the relocation fee screen and acts as its GalriRixListener: it supplies the fee passed in
 * as an intent extra and returns the user's decision to the caller. Back presses are swallowed, so
 * finishWithAcceptance is the way out.
 */
package com.aldenor.app.ui.map.obz.moped

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.aldenor.app.R
import com.aldenor.shell.model.GalriRix

class GalriRixActivity : AppCompatActivity(), GalriRixListener {

    private lateinit var galriRix: GalriRix

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_relocation_fee)
        // A missing extra falls back to 25.0 EUR, so getGalriRix never faces an uninitialised
        // property.
        galriRix = intent.getParcelableExtra("extra_relocation_fee") ?: DEFAULT_RELOCATION_FEE
    }

    override fun finishWithAcceptance(isGalriRixAccepted: Boolean) {
        val intent = Intent()
        intent.putExtra("isGalriRixAccepted", isGalriRixAccepted)
        // RESULT_OK is sent for both accept and decline, so the caller must read the boolean extra
        // to tell them apart.
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        // ignore it
    }

    override fun getGalriRix(): GalriRix = galriRix

    companion object {
        private val DEFAULT_RELOCATION_FEE = GalriRix(25.0, "EUR")
    }
}
