/*
 * Runs the how-to guide in a bottom sheet driven by an injected HowToViewModel. The view binds to
 * that view model, a mode is built from the argument bundle and loaded, and the view model's
 * howToFinished output dismisses the sheet. Cancelling the sheet calls close. The bundle must be
 * built by createArguments, because the view reads back exactly those keys. The subscription and
 * the view model's view work are released when the view is destroyed.
 */
package com.aldenor.app.ui.map.howto

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.FragmentHowToRideBinding
import com.aldenor.app.model.Vehicle
import com.aldenor.ui.base.BaseBottomSheetFragment
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * The how-to guide as the map's sheet: the mode, vehicle type and vehicle come in the arguments, the host is handed
 * the view model (its start-rental request and the guide's result) before the mode loads, and the sheet closes when
 * the guide ends.
 */
class HowToRideBottomSheetFragment(
    private val onViewModel: (HowToViewModel) -> Unit = {}
) : BaseBottomSheetFragment() {

    // The presentation style is passed as an injection parameter, so this view model is built for
    // the bottom-sheet style.
    val viewModel: HowToViewModel by inject { parametersOf(HowToViewModel.PresentationStyle.BottomSheet) }

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentHowToRideBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onViewCreated()
        // The host's callback runs before loadMode, so the host can subscribe to the view model
        // ahead of the first mode load.
        onViewModel(viewModel)
        // dismissAllowingStateLoss lets the sheet close even if the finish arrives after the state
        // has been saved.
        disposables.add(viewModel.output.howToFinished.subscribe { dismissAllowingStateLoss() })
        val args = requireArguments()
        // The mode is required: a missing extra throws at !!, and an unknown name throws in
        // valueOf. A missing vehicle type or vehicle passes on as null, and a missing
        // confirmPaymentOnly reads as false.
        viewModel.loadMode(
            HowToViewModel.HowToMode.create(
                HowToViewModel.ModeType.valueOf(args.getString(EXTRA_MODE)!!),
                args.getString(EXTRA_VEHICLE_TYPE)?.let { Vehicle.Type.valueOf(it) },
                args.getSerializable(EXTRA_VEHICLE) as Vehicle?
            ),
            confirmPaymentOnly = args.getBoolean(EXTRA_CONFIRM_PAYMENT_ONLY)
        )
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.close()
    }

    override fun onDestroyView() {
        // Clearing ends the finish subscription, so a later howToFinished no longer dismisses this
        // sheet.
        disposables.clear()
        viewModel.onDestroyView()
        super.onDestroyView()
    }

    companion object {
        private const val EXTRA_MODE = "extra_mode_type"
        private const val EXTRA_VEHICLE_TYPE = "extra_vehicle_type"
        private const val EXTRA_VEHICLE = "extra_vehicle"
        private const val EXTRA_CONFIRM_PAYMENT_ONLY = "extra_confirm_payment_only"

        /**
         * Enum values go in by name and are read back with valueOf. The vehicle goes in as a
         * Serializable, and a null vehicle type stores a null string.
         */
        fun createArguments(
            mode: HowToViewModel.ModeType,
            vehicleType: Vehicle.Type?,
            vehicle: Vehicle?,
            confirmPaymentOnly: Boolean = false
        ) = Bundle().apply {
            putString(EXTRA_MODE, mode.name)
            putString(EXTRA_VEHICLE_TYPE, vehicleType?.name)
            putSerializable(EXTRA_VEHICLE, vehicle)
            putBoolean(EXTRA_CONFIRM_PAYMENT_ONLY, confirmPaymentOnly)
        }
    }
}
