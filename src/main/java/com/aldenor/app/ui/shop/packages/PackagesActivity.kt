package com.aldenor.app.ui.shop.packages

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import com.aldenor.app.PackagesFlowGraphDirections
import com.aldenor.app.octopus.R
import com.aldenor.ui.util.cancelProceedingAnimation
import com.aldenor.ui.util.navigate

/**
 * Simple container activity that hosts packages flow graph
 */
class PackagesActivity : AppCompatActivity() {
    /** Sets up the packages layout */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.aldenor.app.R.layout.activity_packages)
    }

    override fun onBackPressed() {
        // A null current destination matches neither fragment id, so the back press falls through
        // to the default behaviour.
        val currentDestination = findNavController(R.id.nav_host_fragment).currentDestination?.id
        // from the summary and redeem screens, go to the map instead of going back
        if (currentDestination == com.aldenor.app.R.id.shopSummaryFragment || currentDestination == com.aldenor.app.R.id.shopRheinbahnRedeemFragment
        ) {
            // Passing null gives the map no extra argument; the proceeding animation is then
            // cancelled so leaving looks like a screen change rather than a step back.
            navigate(this, PackagesFlowGraphDirections.actionToMapActivity(null))
            cancelProceedingAnimation()
        } else {
            super.onBackPressed()
        }
    }
}
