/*
 * Hosts the unpaid-invoice navigation flow and overrides Back on its overview screen only: there
 * it opens the map activity with a null argument and finishes this activity.
 */
package com.aldenor.app.ui.unpaidinvoice

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import com.aldenor.app.UnpaidInvoiceFlowGraphDirections
import com.aldenor.app.octopus.R
import com.aldenor.ui.util.NavigationUtils

class UnpaidInvoiceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.aldenor.app.R.layout.activity_unpaid_invoice)
    }

    override fun onBackPressed() {
        // A null current destination, like any other destination, falls through to the default
        // back handling.
        when (Navigation.findNavController(this, R.id.nav_host_fragment).currentDestination?.id) {
            com.aldenor.app.R.id.unpaidInvoiceOverviewFragment -> {
                val action = UnpaidInvoiceFlowGraphDirections.globalActionToMapActivity(null)

                NavigationUtils.navigate(this, action)
                finish()
            }
            else -> super.onBackPressed()
        }
    }
}
