/*
 * Shows a vehicle damage-report screen. It reads a vehicle code and an entry point from its
 * arguments, pushes them into the view model's input streams, and draws the view model's
 * damage-type list as chips sorted by title. While resumed, it listens to the failure, close and
 * error outputs, and either finishes the activity with a transition or shows an error. Chip taps
 * go back to the view model as toggles. newInstance writes the bundle that onViewCreated reads, so
 * both must use the same keys.
 */
package app.selvaria

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import app.databinding3.ProgressBinding
import app.resources.ResourceIds
import app.resources2.finishWithTransition
import app.result.observe
import app.ui.BaseFragment
import app.ui.snackbar.BackPressListener
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.vehicledamage.presentation.IssueReportActivity
import vehicle.report.VehicleDamageType

class VehicleTorreTixFragment : BaseFragment(), BackPressListener {

    private val tag = "VehicleTorreTixFragment"
    private val scope = nr0.a.g(
        er0.b.a(this),
        "IssueReportScope",
        wr0.b.b("IssueReportScope"),
        null,
        4,
        null
    )
    /**
     * Created on first access, which happens in onCreateView when the binding receives its item.
     */
    private val viewModel: VehicleTorreTixViewModel by lazy {
        scope.e(VehicleTorreTixViewModel::class, null, null)
    }

    override fun getViewModel() = viewModel

    override fun getLogTag() = tag

    override fun onBackPressed(): Boolean {
        requireActivity().finishWithTransition()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment framework attaches the
        // returned root itself.
        return ProgressBinding.inflate(inflater, container, false).apply {
            item = viewModel
        }.root
    }

    override fun onDetach() {
        scope.c()
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()

        // These observers are registered on every onResume, so they are set up again each time the
        // fragment returns to the foreground.
        addResumeDisposable(viewModel.outputs.sendFailureStream.observe {
            // On a send failure, the primary button text is reset only if the view still exists,
            // and then the error is shown.
            view?.findViewById<OctopusButtonPrimary>(ViewIds.primaryButton)
                ?.text = getString(ResourceIds.buttonText)
            showError(getString(ResourceIds.errorText))
        })

        addResumeDisposable(viewModel.outputs.closeStream.observe {
            requireActivity().finishWithTransition()
        })

        addResumeDisposable(viewModel.outputs.qrFailureStream.observe {
            requireActivity().finishWithTransition()
        })

        // The cast requires the host activity to be an IssueReportActivity; any other host throws
        // ClassCastException.
        addResumeDisposable(viewModel.outputs.error.observe { error ->
            (activity as IssueReportActivity).handleError(error)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so DEFAULT_VEHICLE_CODE is reached only when
        // arguments is null or holds -1.
        viewModel.vehicleCode = arguments?.getInt(KEY_BUNDLE_VEHICLE_CODE) ?: DEFAULT_VEHICLE_CODE
        // For example, newInstance(-1, entry) opens the QR scanner, while newInstance(42, entry)
        // sends 42 into vehicleCodeStream.
        if (viewModel.vehicleCode == DEFAULT_VEHICLE_CODE) {
            viewModel.openQrScanner()
        } else {
            viewModel.inputs.vehicleCodeStream.accept(viewModel.vehicleCode)
        }
        // Falls back to PRE_RIDE when there are no arguments or the entry point is absent.
        val issueEntryPoint: IssueReportEntryPoint = arguments?.getParcelable<IssueReportEntryPoint>(KEY_BUNDLE_ENTRY_POINT) ?: IssueReportEntryPoint.PRE_RIDE
        viewModel.inputs.entryPointStream.accept(issueEntryPoint)

        addViewDisposable(viewModel.outputs.damageListStream.observe { damageTypes ->
            with(view.findViewById<FlexboxLayout>(ViewIds.damageTypeChips)) {
                removeAllViews()
                addChipsFrom(this, damageTypes)
            }
        })
    }

    /**
     * At the call site, the receiver and chipLayout are the same layout; chipLayout serves as the
     * inflation parent for layout params, and addView targets the receiver.
     */
    private fun FlexboxLayout.addChipsFrom(chipLayout: FlexboxLayout, damageTypes: List<VehicleDamageType>) {
        // Titles are ordered with compareValues, so "Brakes" and "Alarm" are shown as "Alarm",
        // "Brakes".
        for (damageType in damageTypes.sortedWith(ChipComparator())) {
            val chip = layoutInflater.inflate(LayoutIds.damageTypeChip, chipLayout, false) as Chip
            chip.text = damageType.localizedTitle
            chip.isChecked = damageType.isChecked
            // A tap reports only the damage code to the view model, which owns the checked state.
            chip.setOnClickListener { onChipClicked(damageType, it) }
            addView(chip)
        }
    }

    private fun onChipClicked(damageType: VehicleDamageType, view: View) {
        viewModel.toggleDamageType(damageType.damageCode)
    }

    private class ChipComparator: Comparator<VehicleDamageType> {
        override fun compare(chip1: VehicleDamageType, chip2: VehicleDamageType): Int {
            return compareValues(chip1.localizedTitle, chip2.localizedTitle)
        }
    }

    companion object {
        /**
         * These keys are shared by newInstance and onViewCreated.
         */
        private const val KEY_BUNDLE_VEHICLE_CODE = "vehicleCode"
        private const val KEY_BUNDLE_ENTRY_POINT = "issueReportEntryPoint"
        /**
         * Sentinel meaning no vehicle code is known, which sends the screen to the QR scanner.
         */
        private const val DEFAULT_VEHICLE_CODE = -1

        fun newInstance(vehicleCode: Int, entryPoint: IssueReportEntryPoint): VehicleTorreTixFragment {
            return VehicleTorreTixFragment().apply {
                this.arguments = Bundle().apply {
                    putInt(KEY_BUNDLE_VEHICLE_CODE, vehicleCode)
                    putParcelable(KEY_BUNDLE_ENTRY_POINT, entryPoint)
                }
            }
        }
    }
}
