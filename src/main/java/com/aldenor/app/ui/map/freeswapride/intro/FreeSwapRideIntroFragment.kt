/*
 * Shows the free swap ride intro screen. It inflates a data-binding layout bound to an injected
 * view model and resource provider. Once the view exists, it passes the navigation arguments
 * (host, incentives and vehicle) into the view model's inputs. It then reacts to the view model's
 * navigator stream by opening the swap onboarding activity, navigating to the how-to screen, or
 * finishing the hosting activity, and ignores any other event.
 */
package com.aldenor.app.ui.map.freeswapride.intro

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentFreeSwapRideIntroBinding
import com.aldenor.app.ui.batteryswap.onboarding.SwapOnboardingActivity
import com.aldenor.app.ui.navigation.AppNavigationEvent
import app.resources2.ResourceProvider
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.NavigationUtils
import org.koin.android.ext.android.inject

class FreeSwapRideIntroFragment : BaseFragment() {

    private val utilityService: ResourceProvider by inject()
    /**
     * Generated from the fragment's navigation arguments and read only once the view has been
     * created.
     */
    val args: FreeSwapRideIntroArgs by navArgs()
    override val viewModel: FreeSwapRideIntroViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewModelBinding: FragmentFreeSwapRideIntroBinding =
            FragmentFreeSwapRideIntroBinding.inflate(inflater, container, false)

        with(viewModelBinding) {
            // set background color
            this.background = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.primaryBackground))
            vm = viewModel
            resourceProvider = utilityService
        }
        return viewModelBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.inputs.host.accept(args.host)
        // The incentives array becomes a list and is paired with the vehicle, so both reach the
        // view model in a single input event.
        viewModel.inputs.incentivesAndVehicle.accept(Pair(args.incentives.asList(), args.vehicle))

        // The subscription is registered through addDisposable; the when branches decide which
        // screen or activity the event leads to.
        addDisposable(viewModel.navigator.subscribe { event ->
            when (event) {
                is AppNavigationEvent.OpenPrivacyCenterEvent -> activity?.run {
                    // The intent is built with the activity as its context but is started through
                    // the fragment; if the fragment is detached and activity is null, nothing
                    // happens.
                    this@FreeSwapRideIntroFragment.startActivity(
                        Intent(this, SwapOnboardingActivity::class.java).apply {
                            // This extra asks the onboarding activity to go straight to its
                            // onboarding content.
                            putExtra("shouldNavigateToOnboarding", true)
                        }
                    )
                }

                is AppNavigationEvent.HowToFreeSwapRide -> NavigationUtils.navigate(
                    this,
                    FreeSwapRideIntroFragmentDirections.actionFreeSwapRideIntroFragmentToFreeSwapRide(
                        vehicle = event.vehicle,
                        host = event.host
                    )
                )

                is AppNavigationEvent.RefreshEvent -> {
                    // A refresh closes the whole hosting activity, not just this screen.
                    activity?.finish()
                }

                else -> {
                }
            }
        })
    }
}
