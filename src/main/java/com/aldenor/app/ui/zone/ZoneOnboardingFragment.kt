/*
 * Shows the zone onboarding screen bound to a view model from Koin, created lazily on first
 * access. Once the view exists it passes the tutorial type from the navigation arguments into the
 * view model's inputs. While resumed it listens to the view model's navigator and goes back up the
 * navigation stack when a refresh event arrives.
 */
package com.aldenor.app.ui.zone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.aldenor.app.databinding.FragmentZonesBinding
import com.aldenor.app.ownership.Owner
import com.aldenor.app.ownership.OwnershipTeam
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.get

@Owner(team = OwnershipTeam.SEARCH_AND_RIDE)
class ZoneOnboardingFragment : BaseFragment() {
    override val viewModel: ZoneOnboardingViewModel by lazy { get<ZoneOnboardingViewModel>() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentZonesBinding
            .inflate(inflater, container, false)
            .run {
                // The binding gets the view model before its root is returned, so the layout's
                // binding expressions can read it.
                vm = viewModel
                root
            }

    override fun onResume() {
        super.onResume()
        // Each call to onResume makes a new subscription and adds it to the base class's
        // disposables.
        viewModel.navigator.subscribe {
            when (it) {
                is AppNavigationEvent.RefreshEvent -> {
                    findNavController().navigateUp()
                }
            }
        }.addTo(disposables)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments bundle, no tutorial type is sent to the view model.
        arguments?.let { args ->
            viewModel.inputs.tutorialType.accept(
                ZoneOnboardingFragmentArgs
                    .fromBundle(args)
                    .tutorialType
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
