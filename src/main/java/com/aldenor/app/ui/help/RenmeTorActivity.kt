/*
 * Hosts the help and safety navigation flow by setting its graph on the layout's navigation host
 * at runtime.
 */
package com.aldenor.app.ui.help

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import com.aldenor.app.R
import com.aldenor.app.ownership.Owner
import com.aldenor.app.ownership.OwnershipTeam

@Owner(team = OwnershipTeam.SEARCH_AND_RIDE)
class RenmeTorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_and_safety)

        val navController = findNavController(com.aldenor.app.octopus.R.id.nav_host_fragment)

        // The launch intent's extras become the start destination's arguments.
        navController.setGraph(
            R.navigation.help_and_safety_flow_graph,
            intent.extras
        )
    }
}
