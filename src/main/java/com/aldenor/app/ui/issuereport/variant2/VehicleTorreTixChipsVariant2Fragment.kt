/*
 * Lists selectable damage types as chips for a vehicle issue report and forwards the user's choice
 * to the shared report view model. In onViewCreated it copies the navigation arguments into that
 * view model and starts the report flow. It then fills the chip layout each time the view model
 * emits damage types. Subscriptions added in onResume react to the view model's outputs: a sent
 * report opens the thank-you screen, a failed send offers a retry, and a back press or general
 * error finishes the host activity.
 */
package com.aldenor.app.ui.issuereport.variant2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.navigation.fragment.navArgs
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import com.aldenor.app.TorreTixVariant2Directions
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentVehicleTorreTixChipsVariant2Binding
import com.aldenor.app.model.VehicleDamageType
import com.aldenor.app.utils.uiObserve
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.finishWithProceedingAnimation
import com.aldenor.ui.util.navigate
import org.koin.android.ext.android.inject

class VehicleTorreTixChipsVariant2Fragment: BaseFragment() {

    private val args: VehicleTorreTixArgs by navArgs()
    override val viewModel: IssueReportVariant2ViewModel by inject()

    /**
     * Chips are added in order of their localized titles. Each chip's click passes only that
     * type's damage code to the view model.
     */
    private fun FlexboxLayout.addDamageChips(damageTypes: List<VehicleDamageType>) {
        damageTypes.sortedBy { it.localizedTitle }.forEach { damageType ->
            val view = layoutInflater.inflate(R.layout.view_tier_chip, this, false)
            (view as Chip).apply {
                text = damageType.localizedTitle
                setOnClickListener { viewModel.onDamageTypeSelected(damageType.damageCode) }
                this@addDamageChips.addView(view)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentVehicleTorreTixChipsVariant2Binding.inflate(inflater, container, false)
        binding.vm = viewModel
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        disposeOnPause(
            viewModel.output.reportSent
                .uiObserve()
                .subscribe {
                    // Navigation is skipped when the fragment has no activity.
                    activity?.also {
                        val direction = TorreTixVariant2Directions.actionToThankYouForRatingFragment()
                        it.navigate(direction)
                    }
                }
        )

        disposeOnPause(
            viewModel.output.reportError
                .subscribe {
                    // A failed send relabels the send button as a retry action and shows the
                    // send-error message.
                    requireView().findViewById<Button>(R.id.sendButton).text = getString(R.string.try_again_cta)
                    showError(getString(R.string.issue_report_send_report_error_message))
                }
        )

        // A back press and a general error both finish the host activity.
        disposeOnPause(
            viewModel.output.backPressed
                .subscribe { requireActivity().finishWithProceedingAnimation() }
        )

        disposeOnPause(
            viewModel.output.error
                .subscribe { requireActivity().finishWithProceedingAnimation() }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These values are set before any input is pushed to the view model below.
        viewModel.vehicleName = args.vehicleName
        viewModel.torreTixUrl = args.torreTixUrl
        viewModel.input.navigateToPreviewReportFragment.accept(viewModel.navigator)
        // When the entry-point argument is null, the activity is finished and the report flow is
        // not started.
        args.issueReportEntryPoint?.let { viewModel.input.initIssueReportEntryPoint.accept(it) } ?: requireActivity().finishWithProceedingAnimation()

        // This subscription is tied to the view model's lifetime, not to the fragment's resume and
        // pause cycle.
        viewModel.disposeOnDestroy(
            viewModel.output.damageTypes.subscribe { list ->
                requireView().findViewById<FlexboxLayout>(R.id.chipsLayout).addDamageChips(list)
            }
        )
    }


}
