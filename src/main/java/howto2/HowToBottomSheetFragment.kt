/*
 * Hosts the how-to flow inside a bottom-sheet dialog whose state and logic live in an injected
 * HowToViewModel. The view model is created with the BottomSheet origin and bound to the inflated
 * layout in onCreateView. Once the view exists, onViewCreated reads the launch arguments and asks
 * the view model to load the mode details. It also sizes the sheet when it is shown and reports
 * cancellation back to the view model.
 */
package howto2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.resources.R
import app.resources2.setBottomSheetHeightFraction
import app.ui.BaseBottomSheetDialog
import app.ui.binding3.MainFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.aldenor.howto.contract.model.HowToModeType
import com.aldenor.howto.domain.model.HowToModeOrigin
import com.aldenor.shell.model.Vehicle
import howto.HowToMode
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

internal class HowToBottomSheetFragment : BaseBottomSheetDialog() {
    /**
     * Resolved lazily through Koin, with HowToModeOrigin.BottomSheet passed as the definition's
     * parameter.
     */
    override val viewModel by inject<HowToViewModel> {
        parametersOf(HowToModeOrigin.BottomSheet)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it applies when the dialog is created later.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment attaches the returned root itself.
        val binding = MainFragmentBinding.inflate(
            inflater,
            container,
            false
        )
        binding.setIconDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.how_to_header_icon)
        )
        binding.setViewModel(viewModel)


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // The argument must hold the exact name of a HowToModeType constant. A missing key fails
        // on !! and an unknown name makes valueOf throw.
        val howToType = HowToModeType.valueOf(args.getString("extra_mode_type")!!)
        val vehicleType = Vehicle.Type.fromRawValue(args.getString("extra_vehicle_type"))
        val vehicle = args.getParcelable<Vehicle>("extra_vehicle")
        val isFreeRide = args.getBoolean("extra_is_free_ride", false)
        val confirmPaymentOnly = args.getBoolean("extra_confirm_payment_only", false)

        viewModel.loadModeDetails(
            HowToMode.create(
                howToType,
                vehicleType,
                vehicle
            ),
            isFreeRide,
            confirmPaymentOnly,
            true
        )

        // The cast assumes the base class creates a BottomSheetDialog, and 0.95 is applied only
        // once the sheet is shown.
        dialog?.setOnShowListener { dialog ->
            (dialog as BottomSheetDialog).setBottomSheetHeightFraction(0.95)
        }
        dialog?.setOnCancelListener {
            viewModel.onCancel()
        }
    }
}
