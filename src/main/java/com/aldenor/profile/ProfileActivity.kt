package com.aldenor.profile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.aldenor.app.R
import org.koin.android.ext.android.get
import snackbar.SnackbarHelper

/**
 * The profile that `ProfileNavigator` opens (the account menu's account details item): the account
 * graph started on its account details, with the verified e-mail message when the intent asks for it.
 */
class ProfileActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.navigation.account_and_settings_flow_graph)
        graph.setStartDestination(R.id.accountDetailsFragment)
        navController.setGraph(graph, intent.extras)
        get<SnackbarHelper>().show(this, intent.getBooleanExtra("showSuccessfulVerificationSnackbar", false))
    }
}
