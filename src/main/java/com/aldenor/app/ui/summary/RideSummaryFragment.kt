/*
 * Runs the ride summary screen by turning view model outputs into navigation, dialogs and activity
 * launches, and by feeding user results back into the view model. Inputs go in at onViewCreated,
 * which sends the rental and variant from the nav args, and at onActivityResult, which sends the
 * issue report outcome or a happiness value. Outputs are subscribed in onResume, both as Rx
 * streams handed to addDisposable and as LiveData observers tied to viewLifecycleOwner. Two
 * request codes tell the launched activities' results apart. References to the dialog and the
 * sheets are kept in fields and cleared in onDestroy.
 */
package com.aldenor.app.ui.summary

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentSummaryBinding
import com.aldenor.app.model.Rental
import app.dratezo.intro.DrateZoIntroSheet as DrateZoIntroBottomSheet
import com.aldenor.app.ui.issuereport.DamageReportingVariant
import com.aldenor.app.ui.issuereport.IssueReportActivity
import com.aldenor.app.ui.issuereport.variant2.TorreTixVariant2Activity
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.ui.webview.WebViewBottomSheet
import com.aldenor.ui.util.ActivityUtils
import com.aldenor.app.utils.AnalyticsEvent
import com.aldenor.app.utils.AnalyticsTracker
import com.aldenor.app.utils.ErrorConsumer
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.navigateWithSafeArgs
import org.koin.android.ext.android.inject

class RideSummaryFragment : BaseFragment() {

    /**
     * Resolved lazily from Koin on first access; the same instance serves the binding, the
     * subscriptions and the result handling here.
     */
    override val viewModel: RideSummaryViewModel by inject()

    val args: RideSummaryFragmentArgs by navArgs()
    private var surveyDialog: Dialog? = null
    private var webViewSheet: WebViewBottomSheet? = null

    /**
     * Handed to BaseFragment as the retry action; it only asks the view model to reload.
     */
    override val retryAction: () -> Unit = {
        viewModel.reload()
    }

    /**
     * Maps each navigator event to a screen change, with stream errors going to ErrorConsumer; any
     * event type not listed falls into the else branch and is ignored.
     */
    private fun observeNavigator() = addDisposable(viewModel.navigator.subscribe({
        when (it) {
            is AppNavigationEvent.RefreshEvent -> findNavController().navigateUp()
            is AppNavigationEvent.IssueReportEntryEvent -> {
                // Started for a result under OPEN_REPORT_ISSUE_RC so that onActivityResult can
                // forward its outcome to issueReportResult.
                val intent = Intent(context, IssueReportActivity::class.java)
                intent.putExtra(VEHICLE_CODE, it.code)
                // The cast selects the Parcelable putExtra overload, and it throws if the entry
                // point is not Parcelable.
                intent.putExtra(REPORT_ENTRY_POINT, it.entryPoint as Parcelable)
                startActivityForResult(intent, OPEN_REPORT_ISSUE_RC)
            }
            is AppNavigationEvent.VehicleTorreTixVariant2 -> {
                // Started under OPEN_DAMAGE_REPORT_RC; its result either closes this screen or
                // returns a happiness value.
                val intent = Intent(context, TorreTixVariant2Activity::class.java)
                intent.putExtra(VEHICLE_CODE, it.vehicleCode)
                intent.putExtra(HAPPINESS_VALUE, it.happinessValue)
                startActivityForResult(intent, OPEN_DAMAGE_REPORT_RC)
            }
            is AppNavigationEvent.ThankYouFragment -> navigateVariant(it)
            is AppNavigationEvent.WebViewSurvey -> showWebViewSurvey(it.title, it.url)
            is AppNavigationEvent.OpenWaitlistEvent -> navigateToShop()
            else -> {
                // nothing to do
            }
        }
    }, ErrorConsumer))

    private fun observeRental() {
        val rentalEvents = viewModel.output

        // removeObservers clears every observer bound to this lifecycle owner before adding one,
        // so repeated onResume calls leave one observer and do not navigate twice per event.
        rentalEvents.openRideSurvey.removeObservers(viewLifecycleOwner)
        rentalEvents.openRideSurvey.observe(viewLifecycleOwner, Observer<Rental> { rental ->
            navigateToRideSurvey(rental)
        })
    }

    private fun observeSurveyRequest() {
        val surveyRequestEvents = viewModel.output

        // Same removal step as in observeRental, so each showSurvey event opens at most one dialog
        // request.
        surveyRequestEvents.showSurvey.removeObservers(viewLifecycleOwner)
        surveyRequestEvents.showSurvey.observe(viewLifecycleOwner, Observer<Unit> {
            showSurveyDialog()
        })
    }

    fun navigateToShop() {
        navigateWithSafeArgs(
                RideSummaryFragmentDirections.actionToShopActivity())
    }

    /**
     * VARIANT1 has its own destination and every other variant goes to the variant 2 destination;
     * both receive the rating selection and the variant.
     */
    private fun navigateVariant(eventData: AppNavigationEvent.ThankYouFragment) {
        when (eventData.variant) {
            DamageReportingVariant.VARIANT1 -> navigateWithSafeArgs(
                    RideSummaryFragmentDirections.actionToVariant1(
                            eventData.ratingSelection,
                            eventData.variant
                    )
            )
            else -> navigateWithSafeArgs(
                    RideSummaryFragmentDirections.actionToVariant2(
                            eventData.ratingSelection,
                            eventData.variant
                    )
            )
        }
    }

    private fun navigateToRideSurvey(rental: Rental) {
        navigateWithSafeArgs(
            RideSummaryFragmentDirections.actionToRideSurvey(rental)
        )
    }

    private var drateZoIntro: DrateZoIntroBottomSheet? = null

    /**
     * One-button informational dialog; the OK listener is empty, so tapping it only dismisses the
     * dialog.
     */
    private fun showDelayedInvoiceDialog() {
        AlertDialog.Builder(requireContext(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog).apply {
            this.setTitle(R.string.delayed_invoice_dialog_title)
            this.setMessage(R.string.delayed_invoice_dialog_content)
            this.setPositiveButton(R.string.ok_cta) { _, _ -> }
            this.show()
        }
    }

    private fun showSurveyDialog() {
        // A dialog is built only when none is showing, so repeated requests while it is open do
        // not stack dialogs; a dismissed dialog is replaced on the next request.
        if (surveyDialog?.isShowing != true) {
            surveyDialog = Dialog(requireContext()).let {
                it.requestWindowFeature(Window.FEATURE_NO_TITLE)
                it.setContentView(R.layout.dialog_survey)
                // The transparent window background leaves only the inflated layout visible.
                it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Accepting notifies the view model before dismissing, while "not now" only
                // dismisses, so a decline is never reported; a button missing from the layout is
                // skipped by the safe call.
                it.findViewById<Button>(R.id.okButton)?.setOnClickListener { _ ->
                    viewModel.onSurveyAccepted()
                    it.dismiss()
                }
                it.findViewById<Button>(R.id.notNowButton)?.setOnClickListener { _ ->
                    it.dismiss()
                }
                // Opens the privacy notice page through ActivityUtils, and does nothing if the
                // fragment has no activity.
                it.findViewById<TextView>(R.id.privacy_notice)?.setOnClickListener { _ ->
                    activity?.let onAction@{ activity ->
                        ActivityUtils.openUrl(activity, "https://www.scooters.example/privacy-notice-uk/")
                    }
                }
                it.show()
                // The let block returns the dialog so it is stored in surveyDialog for the
                // isShowing check.
                it
            }
        }
    }

    /**
     * Creates a new sheet on every call and replaces the stored reference; the title and URL reach
     * it through its arguments under the keys "title" and "url".
     */
    private fun showWebViewSurvey(title: String, url: String) {
        webViewSheet = WebViewBottomSheet()
        webViewSheet?.arguments = Bundle().apply {
            putString("title", title)
            putString("url", url)
        }
        webViewSheet?.show(childFragmentManager, "web_view_bottom_sheet_fragment")
    }

    private fun handleHappinessResult(
        data: Intent?
    ) {
        data?.let {
            // Defaults to -1 when the extra is absent, and isValidHappiness rejects that; for
            // example 3 is forwarded and -1 is dropped, and a null intent sends nothing.
            val happinessValueResult = it.getIntExtra(HAPPINESS_VALUE_RESULT, -1)
            if (happinessValueResult.isValidHappiness()) {
                viewModel.input.happinessValue.accept(happinessValueResult)
            }
        }
    }

    private fun Int.isValidHappiness(): Boolean {
        return this >= 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code other than RESULT_OK, including a cancel, counts as not done.
        val reportDone = resultCode == Activity.RESULT_OK
        when (requestCode) {
            OPEN_REPORT_ISSUE_RC -> {
                viewModel.input.issueReportResult.accept(reportDone)
            }
            OPEN_DAMAGE_REPORT_RC -> {
                // A completed damage report leaves this screen; otherwise any returned happiness
                // value is forwarded.
                if (reportDone) findNavController().navigateUp() else handleHappinessResult(data)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentSummaryBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the references to the survey dialog, the web view sheet and the intro sheet.
        surveyDialog = null
        webViewSheet = null
        drateZoIntro = null
    }

    /**
     * Logs the summary-view analytics event, then subscribes to the view model outputs, with each
     * Rx subscription handed to addDisposable.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.track(AnalyticsEvent.SummaryViewLoaded)
        addDisposable(
            viewModel.output.showPreAuthDetails
                .subscribe({
                    activity?.let { ActivityUtils.showPreAuthDetailsDialog(it) }
                }, ErrorConsumer)
        )
        addDisposable(
            viewModel.output.showDrateZoIntro
                .subscribe({
                    // One intro sheet instance is reused across emissions and shown only when it
                    // is not already added; it uses this fragment's tag as its tag.
                    drateZoIntro = drateZoIntro ?: DrateZoIntroBottomSheet()
                    if (drateZoIntro?.isAdded != true) drateZoIntro?.show(childFragmentManager, tag)
                }, ErrorConsumer)
        )
        addDisposable(
            viewModel.output.showDelayedInvoice
                .subscribe({
                    showDelayedInvoiceDialog()
                }, ErrorConsumer)
        )
        observeNavigator()
        observeSurveyRequest()
        observeRental()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends the nav-arg rental and variant as a pair; this runs on every view creation, so a
        // recreated view sends them again.
        viewModel.input.initialData.accept(args.rental to args.variant)
    }

    companion object {
        /**
         * Extra keys for the launched activities; HAPPINESS_VALUE_RESULT is the key read back from
         * the returned intent.
         */
        private const val VEHICLE_CODE = "vehicleCode"
        private const val REPORT_ENTRY_POINT = "reportEntryPoint"
        private const val HAPPINESS_VALUE = "happinessValue"
        private const val HAPPINESS_VALUE_RESULT = "happinessValueResult"
        /**
         * Request codes that onActivityResult uses to tell the two activities apart, so they must
         * differ.
         */
        private const val OPEN_REPORT_ISSUE_RC = 434
        private const val OPEN_DAMAGE_REPORT_RC = 222
    }
}
