/*
 * Shows the expiring-packages screen by inflating a data-binding layout bound to an injected view
 * model. While resumed, it listens to the view model's navigator, and a refresh event pops this
 * screen off the navigation stack.
 */
package com.aldenor.app.ui.wallet.expiry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.aldenor.app.databinding.FragmentExpiringPackagesBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.inject

class ExpiringPackagesFragment : BaseFragment<ExpiringPackagesViewModel>() {

    override val viewModel by inject<ExpiringPackagesViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentExpiringPackagesBinding.inflate(inflater, container, false)
        binding.vm = viewModel

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The subscription is made in onResume and registered with addDisposable. Events other
        // than RefreshEvent are ignored, so only a refresh triggers the navigateUp below.
        addDisposable(viewModel.navigator.subscribe { navigationEvent ->
            if (navigationEvent is AppNavigationEvent.RefreshEvent) {
                // Leave this screen through the navigation controller
                findNavController().navigateUp()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
