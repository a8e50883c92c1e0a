/*
 * Hosts the loyalty redemption screen by inflating its layout when the activity is created, with
 * no further logic.
 */
package com.aldenor.app.ui.loyaltyredeem

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.aldenor.app.R

class LoyaltyRedeemActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loyalty_redeem)
    }
}
