/*
 * Collects a vehicle damage report. The vehicle code comes from the navigation arguments or, when
 * the view model reports -1, from a QR scanner opened for a result. Damage types arrive from the
 * view model and are shown as chips whose clicks send their damage codes back to it. The view
 * model's outputs drive the rest: success opens the thank-you screen, an error relabels the send
 * button, and back presses or flow errors finish the activity.
 */
package com.aldenor.app.ui.issuereport.vehicledamage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.navigation.fragment.navArgs
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentVehicleTorreTixBinding
import com.aldenor.app.model.VehicleDamageType
import com.aldenor.app.tracking.UsageTracker
import com.aldenor.app.ui.issuereport.IssueReportActivity
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.app.ui.qrscanner.QrScannerActivity
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.NavigationUtils
import com.aldenor.ui.util.finishWithProceedingAnimation
import org.koin.android.ext.android.inject

class VehicleTorreTixFragment : BaseFragment() {

    private val navArgs: VehicleTorreTixFragmentArgs by navArgs()

    private val tracker: UsageTracker by inject()

    override val viewModel: VehicleTorreTixViewModel by inject()

    private fun addDamageChips(chipLayout: FlexboxLayout, damageTypes: List<VehicleDamageType>) {
        // Chips are sorted by their localized title. Inflating with attachToRoot false means the
        // chip is attached only by the addView call below.
        damageTypes.sortedBy { it.localizedTitle }.forEach { type ->
            val chip = layoutInflater.inflate(R.layout.view_tier_chip, chipLayout, false) as Chip
            chip.text = type.localizedTitle
            chip.setOnClickListener {
                viewModel.chipSelected(type.damageCode)
            }
            chipLayout.addView(chip)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 0, the scanner launch in onViewCreated, is handled.
        when (requestCode) {
            0 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    // The extra defaults to -1, so a missing or negative code finishes the
                    // activity, as does a null Intent. For example, vehicle_code 42 is passed on
                    // as 42, while a missing extra reads as -1 and finishes.
                    data?.getIntExtra("vehicle_code", -1).takeIf { it != null && it >= 0 }?.let {
                        viewModel.inputs.vehicleCode().accept(it)
                    } ?: requireActivity().finishWithProceedingAnimation()
                }
                else -> {
                    // Any result other than RESULT_OK, such as the user leaving the scanner, is
                    // tracked as a cancellation before the activity finishes.
                    tracker.trackCancelled()
                    requireActivity().finishWithProceedingAnimation()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentVehicleTorreTixBinding.inflate(inflater, container, false).apply {
            // Gives the layout's data-binding variable the same injected view model that the
            // fragment uses.
            this.vm = this@VehicleTorreTixFragment.viewModel
        }.root
    }

    override fun onResume() {
        super.onResume()
        addDisposable(
            viewModel.output.reportSuccess().subscribe {
                NavigationUtils.navigate(
                    this,
                    VehicleTorreTixFragmentDirections.toThankYouForReportingFragment()
                )
            }
        )

        addDisposable(
            viewModel.output.reportError().subscribe {
                // After a failed send, the send button shows the retry label so the user can
                // resend.
                requireView().findViewById<Button>(R.id.sendButton).text =
                    getString(R.string.try_again_cta)
                showError(getString(R.string.issue_report_send_report_error_message))
            }
        )

        addDisposable(
            viewModel.output.backPressed().subscribe {
                requireActivity().finishWithProceedingAnimation()
            }
        )

        // Assumes the host activity is IssueReportActivity; any other host makes this cast throw.
        addDisposable(
            viewModel.output.error().subscribe {
                (activity as IssueReportActivity).finishWithFlowError(it)
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setup must run before currentVehicleCode() is read on the next line, because the branch
        // depends on the code it stores.
        viewModel.setup(navArgs.vehicleCode)
        when (viewModel.currentVehicleCode()) {
            -1 -> {
                val intent = Intent(activity, QrScannerActivity::class.java)
                    .putExtra("is_scanning_damaged_vehicle", true)
                @Suppress("DEPRECATION")
                startActivityForResult(intent, 0)
                @Suppress("DEPRECATION")
                activity?.overridePendingTransition(
                    com.aldenor.app.R.anim.proceeding_enter,
                    com.aldenor.app.R.anim.proceeding_exit
                )
            }
            else -> viewModel.inputs.vehicleCode().accept(viewModel.currentVehicleCode())
        }

        // Without an entry point the report cannot proceed, so the activity is finished.
        navArgs.reportEntryPoint?.let {
            viewModel.inputs.entryPoint().accept(it)
        } ?: requireActivity().finishWithProceedingAnimation()

        // Each emitted list of damage types is added as chips to the layout's chipsLayout view.
        addDisposable(
            viewModel.output.damageTypes().subscribe { types ->
                addDamageChips(requireView().findViewById(R.id.chipsLayout), types)
            }
        )
    }

    companion object
}
