/*
 * Runs the battery-ejection step: it binds its view model to the layout and turns the view model's
 * streams into actions on the host activity. The swap from the arguments is handed to the view
 * model once the view exists. While resumed, navigation events finish the activity, pass a swap or
 * the no-battery case to the host, or open the dialogs. A permission signal checks or requests the
 * required permissions, and a polling signal asks the host to start polling. The host is cast at
 * attach and cleared at detach, so host calls after detach are skipped.
 */
package com.aldenor.app.ui.batteryswap.swapsteps.ejectbattery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.FragmentEjectBatterySwapBinding
import com.aldenor.app.ui.batteryswap.BatterySwapHost
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.navigate
import com.aldenor.util.getRequiredPermissions
import com.aldenor.util.hasPermissions
import org.koin.android.ext.android.inject

/**
 * Battery swap step in which the vehicle's battery gets ejected.
 */
class EjectBatterySwapFragment : BaseFragment() {
    override val viewModel by inject<EjectBatterySwapViewModel>()

    private var listener: BatterySwapHost? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the activity does not implement BatterySwapHost,
        // so this fragment only works inside such a host.
        listener = context as BatterySwapHost
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup only runs when arguments are present; without them the view model never receives a
        // swap.
        arguments?.let {
            val args = EjectBatterySwapFragmentArgs.fromBundle(it)
            viewModel.setup(args.batterySwap)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentEjectBatterySwapBinding
                .inflate(inflater, container, false)
                .apply { vm = viewModel }
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    // Going back sends a refresh event, which finishes the swap activity.
    override val backAction: (() -> Unit)? = {
        viewModel.navigator.onNext(AppNavigationEvent.RefreshEvent)
    }

    override fun onResume() {
        super.onResume()

        // Events other than the four handled here fall through the when and are ignored.
        viewModel.navigator
                .subscribe { event ->
                    when(event) {
                        is AppNavigationEvent.RefreshEvent -> {
                            // If the fragment has no activity at that moment, the refresh event
                            // does nothing.
                            activity?.finish()
                        }
                        is AppNavigationEvent.BatterySwapEvent -> {
                            listener?.openBatterySwap(event.batterySwap)
                        }
                        is AppNavigationEvent.OpenPrivacyCenterEvent -> {
                            navigate(this, EjectBatterySwapDialogs.builder().setShowHowTo(true))
                        }
                        is AppNavigationEvent.NoBatteryToSwap -> {
                            // Tell host to handle this
                            listener?.showNoBatteryToSwap(event.swappableVehicle)
                        }
                    }
                }
                .let { addDisposable(it) }

        // Each checkPermission signal either continues straight away or shows the system
        // permission prompt.
        viewModel.output.checkPermission
                .subscribe { checkPermission() }
                .let { addDisposable(it) }

        viewModel.output.startPolling
                .subscribe { listener?.startPolling() }
                .let { addDisposable(it) }
    }

    companion object {
        /**
         * Request code that onRequestPermissionsResult matches to recognise the answer to this
         * fragment's own prompt.
         */
        private const val EJECT_BATTERY_CODE = 43
    }

    private fun checkPermission() {
        // When everything is already granted, no prompt is shown and the view model continues
        // immediately.
        if (hasPermissions(activity, getRequiredPermissions())) {
            viewModel.onPermissionGranted()
        } else {
            requestPermissions(getRequiredPermissions().toTypedArray(), EJECT_BATTERY_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permissions are checked again instead of reading grantResults; on denial or a
        // different request code, the view model is not called.
        if (requestCode == EJECT_BATTERY_CODE && hasPermissions(activity, getRequiredPermissions())) {
            viewModel.onPermissionGranted()
        }
    }
}
