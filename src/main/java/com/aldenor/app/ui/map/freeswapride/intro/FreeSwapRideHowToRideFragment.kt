/*
 * Runs the how-to-ride guide for a free swap ride and reports its outcome to the calling activity.
 * After the view is created, it loads the guide in start-ride mode for the vehicle from the
 * navigation arguments and tracks that the guide was shown. It then subscribes to two view model
 * outputs: a finished guide sets the activity result and finishes the activity, and each
 * galriRixSignal value is shown through OBZManager. Both subscriptions are handed to
 * addDisposable, and the back action calls viewModel.close() instead of leaving the screen
 * directly.
 */
package com.aldenor.app.ui.map.freeswapride.intro

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentHowToRideBinding
import com.aldenor.app.tracking.SwapTracker
import app.tracking.Tracker
import com.aldenor.app.tracking.model.HostTrackingModel
import com.aldenor.app.ui.map.howto.HowToViewModel
import com.aldenor.app.ui.map.obz.GalriRixDisplay as OBZManager
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class FreeSwapRideHowToRideFragment : BaseFragment() {

    /**
     * Koin builds the view model with the Fragment presentation style as its parameter.
     */
    override val viewModel: HowToViewModel by lazy {
        get(parameters = { parametersOf(HowToViewModel.PresentationStyle.Fragment) })
    }
    val tracker: Tracker by lazy { get() }
    val args: FreeSwapRideArgs by navArgs()
    val trackingService: SwapTracker by lazy { get() }

    override val backAction: (() -> Unit)? = { viewModel.close() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentHowToRideBinding.inflate(inflater, container, false)
        // The background is set in code from the primaryBackground color and is not taken from the
        // layout.
        binding.background = ColorDrawable(
            ContextCompat.getColor(
                requireContext(),
                R.color.primaryBackground
            )
        )
        binding.vm = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val vehicle = args.vehicle
        // The mode is built from START_RIDE, the vehicle's own type and the vehicle itself, and
        // the guide is loaded with freeRide set to true.
        viewModel.loadMode(
            HowToViewModel.HowToMode.create(
                HowToViewModel.ModeType.START_RIDE,
                vehicle.type,
                vehicle
            ), freeRide = true
        )

        tracker.trackHowToRide(vehicle, Tracker.TrackingSource.SwapRide)

        viewModel.output.howToFinished
            .subscribe { result ->
                val swapHost = args.host
                when {
                    // Only this branch counts as a started swap ride (the guide's start step): it
                    // tracks the start and returns the host to the caller under "KEY_HOST" with RESULT_OK.
                    result.startRide -> {
                        trackingService.trackSwapRideStart(
                            swapHost.id,
                            swapHost.lat,
                            swapHost.lng,
                            args.vehicle
                        )
                        requireActivity().setResult(
                            Activity.RESULT_OK,
                            Intent().apply {
                                putExtra(
                                    "KEY_HOST",
                                    HostTrackingModel(swapHost)
                                )
                            })
                    }
                    else -> {
                        // Any finish without startRide reports RESULT_CANCELED and returns no host
                        // data.
                        requireActivity().setResult(Activity.RESULT_CANCELED)
                    }
                }
                // The activity is finished in both cases, and only after setResult, so the caller
                // receives the result chosen above.
                requireActivity().finish()
            }.also(this::addDisposable)

        // Each signal is shown in the current context; requireContext() throws if a value arrives
        // while the fragment is detached.
        viewModel.output.galriRixSignal.subscribe { obzGalriRix ->
            val context = requireContext()
            OBZManager.show(context, obzGalriRix)
        }.also(this::addDisposable)
    }

    companion object
}
