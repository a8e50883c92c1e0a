/*
 * Shows the thank-you screen after a rating and reacts to its view model. onViewCreated passes the
 * rating selection and variant from the nav args, and onResume subscribes to navigation events and
 * to store requests, handing both to disposeOnNavigateUp. A ReloadEvent pops back only while this
 * screen is the current destination, a RefreshEvent pops back at once, and goToStore opens the
 * store listing for this app's own package.
 */
package com.aldenor.app.ui.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentThankYouBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.utils.ActivityUtils
import com.aldenor.app.utils.AnalyticsEvent
import com.aldenor.app.utils.AnalyticsTracker
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.AnalyticsHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject

class ThankYouFragment : BaseFragment() {

    override val viewModel: ThankYouViewModel by inject()

    /**
     * Handed to BaseFragment as the reload action; it only asks the view model to reload.
     */
    override val reloadAction: () -> Unit = {
        viewModel.reload()
    }

    private val args: ThankYouFragmentArgs by navArgs()

    private fun goToStore() {
        // Tracks the store-open input first; the listing opens only when both a context and an
        // activity are present.
        AnalyticsHelper.track(viewModel.input.storeOpened)
        context?.packageName?.let {
            activity?.let { activity ->
                ActivityUtils.openStoreListing(activity, it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentThankYouBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.log(AnalyticsEvent.SummaryViewLoaded)
        disposeOnNavigateUp(
            viewModel.navigator.subscribe {
                // Event types not listed are ignored.
                when(it) {
                    is AppNavigationEvent.ReloadEvent -> {
                        // These checks stop navigateUp when the fragment is detached or another
                        // destination is already on top, which would pop the wrong screen.
                        if (isAdded) {
                            val currentDestinationId =
                                findNavController().currentDestination?.id
                            if (currentDestinationId == R.id.thankYouFragment) {
                                findNavController().navigateUp()
                            }
                        }
                    }
                    is AppNavigationEvent.RefreshEvent -> findNavController().navigateUp()
                }
            }
        )
        // Store requests are delivered on the main thread because goToStore uses the context and
        // the activity.
        disposeOnNavigateUp(
            viewModel.output.goToStore
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    goToStore()
                })
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both values are set on each view creation, before onResume subscribes.
        viewModel.setRatingSelection(args.ratingSelection)
        viewModel.setVariant(args.variant)
    }
}
