/*
 * Shows the privacy content bound to the terms-and-conditions view model and reacts to its
 * navigation events: a web view event opens the given site, and a close event finishes the host
 * activity.
 */
package com.aldenor.app.ui.map.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.FragmentPrivacyBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.ui.registration.termsandconditions.TermsAndConditionsViewModel
import com.aldenor.ui.util.openUrl
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.inject

class PrivacyFragment : BaseFragment() {

    override val viewModel: TermsAndConditionsViewModel by inject()

    /**
     * Dismissing the fragment is forwarded to the view model instead of being handled here.
     */
    override val dismissAction: () -> Unit = {
        viewModel.onDismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentPrivacyBinding = FragmentPrivacyBinding.inflate(inflater, container, false)
        binding.vm = viewModel

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The listener is subscribed on each resume and registered through addDisposable; events
        // of any other type fall through the when unhandled.
        addDisposable(viewModel.navigator.subscribe { event ->
            when (event) {
                is AppNavigationEvent.WebViewEvent -> activity?.openUrl(event.siteToOpen)
                is AppNavigationEvent.CloseNavigationEvent -> activity?.finish()
            }
        })
    }
}
