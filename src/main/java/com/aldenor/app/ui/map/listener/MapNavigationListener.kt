package com.aldenor.app.ui.map.listener

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.aldenor.ui.base.BaseFragment

/**
 * Hands the view model of each screen that opens over the map to the map's [RouteNavigationListener],
 * which follows its routes (route navigation, group ride sheets).
 */
class MapNavigationListener(private val activity: FragmentActivity) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        if (f !is BaseFragment || f is RouteNavigationListener) return
        activity.supportFragmentManager.allFragments()
            .filterIsInstance<RouteNavigationListener>()
            .forEach { it.navigateWithRoutes(f.viewModel) }
    }

    // The map sits in the navigation host's own fragment manager.
    private fun FragmentManager.allFragments(): List<Fragment> =
        fragments.flatMap { listOf(it) + it.childFragmentManager.allFragments() }
}
