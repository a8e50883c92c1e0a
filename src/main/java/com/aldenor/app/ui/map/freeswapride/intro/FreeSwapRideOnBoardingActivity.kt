/*
 * Hosts the free swap ride onboarding flow. It sets its layout, then installs the flow graph on
 * its nav host and forwards its own launch arguments as the graph's start arguments.
 */
package com.aldenor.app.ui.map.freeswapride.intro

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.navArgs
import com.aldenor.app.R

class FreeSwapRideOnBoardingActivity : AppCompatActivity() {

    val params: FreeSwapRideOnBoardingActivityArgs by navArgs()
    private val navController: NavController by lazy {
        Navigation.findNavController(this, com.aldenor.app.octopus.R.id.nav_host_fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_free_swap_ride_onboarding)
        // This must follow setContentView, because the lazy navController looks up the nav host in
        // the inflated layout.
        navController.setGraph(R.navigation.free_swap_ride_onboarding_flow_graph, params.toBundle())
    }
}
