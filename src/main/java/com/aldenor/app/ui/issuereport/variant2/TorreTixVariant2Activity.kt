/*
 * Starts the variant-2 flow from intent extras. It reads the vehicle code, defaulting to -1, and a
 * required happiness value, then navigates to the home fragment with both.
 */
package com.aldenor.app.ui.issuereport.variant2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.aldenor.app.R
import com.aldenor.ui.util.NavigationUtils

class TorreTixVariant2Activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_issue_report_variant2)

        intent?.extras?.let { extras ->
            val vehicleCode = extras.getInt("vehicleCode", -1)
            // A missing happinessValue key throws and aborts onCreate; if the intent has no extras
            // at all, nothing is read and no navigation happens.
            val happinessValue = when (extras.containsKey("happinessValue")){
                // The -1 default applies only when the key exists but does not hold an int.
                true -> extras.getInt("happinessValue", -1)
                false -> throw IllegalStateException("Smiley issue cannot start without happiness value!")
            }
            val destination = TorreTixHomeVariant2FragmentDirections.actionGlobalTorreTixHomeVariant2Fragment(
                vehicleCode,
                happinessValue
            )
            NavigationUtils.navigate(this, destination)
        }
    }
}
