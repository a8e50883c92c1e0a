/*
 * Hosts the subscription details screen by inflating its layout, and does nothing else when it is
 * created.
 */
package com.aldenor.app.ui.subscriptiondetails

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.aldenor.app.R

class SubscriptionDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_details)
    }
}
