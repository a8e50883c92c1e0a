/*
 * Shows the packages result screen bound to its view model, and on every resume sends an optional
 * search query from the navigation arguments to that view model. It then turns navigator events
 * into navigation. A preselection result or refresh event opens the map activity with a null
 * argument and turns off the activity transition animation, a survey event moves to the redeem
 * fragment, and any other event is ignored.
 */
package com.aldenor.app.ui.shop.packages.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.PackagesFlowGraphDirections
import com.aldenor.app.databinding.PackagesResultBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.disableActivityAnimation
import com.aldenor.ui.util.navigate
import org.koin.android.ext.android.inject

internal class PackagesResultFragment : BaseFragment() {

    /**
     * Koin resolves the view model on first access, and the override below hands that same
     * instance to BaseFragment.
     */
    private val viewModelLazy: PackagesResultViewModel by inject()
    override val viewModel: PackagesResultViewModel
        get() = viewModelLazy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = PackagesResultBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, so the query is pushed again whenever the screen comes back;
        // with no arguments or a null query nothing is sent.
        arguments?.let { PackagesResultFragmentArgs.fromBundle(it) }?.searchQuery?.let {
            viewModel.searchQueryInput().accept(it)
        }
        // The subscription goes to BaseFragment through addDisposable instead of being kept here,
        // and a new one is added on each resume.
        addDisposable(
            viewModel.navigator.subscribe { event ->
                if (event is AppNavigationEvent.PreselectionResultEvent || event == AppNavigationEvent.RefreshEvent) {
                    PackagesFlowGraphDirections.actionToMapActivity(null).run(::navigate)
                    requireActivity().disableActivityAnimation()
                } else if (event is AppNavigationEvent.OpenSurveyEvent) {
                    PackagesResultFragmentDirections.actionToRheinbahnRedeemFragment().run(::navigate)
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
