package com.aldenor.app.ui.map.howto

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.aldenor.app.RenmeTorFlowGraphDirections
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentHowToRideBinding
import com.aldenor.app.ownership.Owner
import com.aldenor.app.ownership.OwnershipTeam
import com.aldenor.app.ui.map.obz.GalriRixDisplay
import com.aldenor.app.ui.navigation.DrateZoNavigationEvent
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.NavigationUtils
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

@Owner(team = OwnershipTeam.SEARCH_AND_RIDE)
class HowToRideFragment : BaseFragment() {

    /**
     * Built with the Fragment presentation style, so the view model behaves as a screen inside a
     * nav graph.
     */
    override val viewModel: HowToViewModel by inject { parametersOf(HowToViewModel.PresentationStyle.Fragment) }

    private val args: HowToRideArgs by navArgs()

    /**
     * Back presses go to the view model, which decides whether to close or step back.
     */
    override val backAction: () -> Unit = { viewModel.close() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewModelBinding: FragmentHowToRideBinding =
            FragmentHowToRideBinding.inflate(inflater, container, false)

        with(viewModelBinding) {
            // set background color
            this.background = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.primaryBackground))
            vm = viewModel
        }

        return viewModelBinding.root
    }

    override fun onResume() {
        super.onResume()

        // Subscribed in onResume, so each resume adds another subscription; only fair pricing
        // events navigate and all others are dropped.
        addDisposable(viewModel.navigator.subscribe { navigationEvent ->
            when (navigationEvent) {
                is DrateZoNavigationEvent -> NavigationUtils.navigate(
                    this,
                    RenmeTorFlowGraphDirections.actionToDrateZoIntro()
                )

                else -> {
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addDisposable(
            viewModel.output.howToFinished
                .subscribe {
                    // When the how-to is finished, this screen is popped off the back stack rather
                    // than the activity being finished: it starts its graph, so the entry popped is
                    // its nav host's, which the route placed in the activity.
                    requireParentFragment().parentFragmentManager.popBackStack()
                }
        )

        addDisposable(
            viewModel.output.galriRixSignal
                .subscribe {
                    // Needs a live context, so this only runs while the fragment is attached.
                    GalriRixDisplay.show(requireContext(), it)
                }
        )

        // Only the mode comes from the arguments; no vehicle type or vehicle exists on this
        // entry path. This is set after the output subscriptions so early outputs are not missed.
        viewModel.loadMode(
            HowToViewModel.HowToMode.create(
                modeType = args.mode,
                vehicleType = null,
                vehicle = null
            )
        )
    }
}
