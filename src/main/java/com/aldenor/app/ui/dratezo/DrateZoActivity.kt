/*
 * Hosts a screen whose entire content is the fair pricing layout, inflated once on creation with
 * no further logic.
 */
package com.aldenor.app.ui.dratezo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.aldenor.app.R

class DrateZoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fair_pricing)
    }
}
