/*
 * Inflates the activity_loyalty layout when created and adds no other behaviour of its own.
 */
package com.aldenor.app.ui.loyalty

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.aldenor.app.R

class LoyaltyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_loyalty)
    }
}
