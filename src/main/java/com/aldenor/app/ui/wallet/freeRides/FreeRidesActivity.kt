/*
 * Hosts the free-rides screen by setting its layout as the content view and doing nothing more.
 */
package com.aldenor.app.ui.wallet.freeRides

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.aldenor.app.R

class FreeRidesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_free_rides)
    }
}
