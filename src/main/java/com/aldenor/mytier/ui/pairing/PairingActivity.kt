package com.aldenor.mytier.ui.pairing

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.aldenor.app.R

/**
 * The splash graph's `pairingActivity`: hosts `pairing_flow_graph`, the scan for the rider's
 * vehicle and then its password form, which goes on to the dashboard.
 */
class PairingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pairing)
    }
}
