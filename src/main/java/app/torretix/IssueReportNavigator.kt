/*
 * Starts the issue report screen for a vehicle and shows error bottom sheets around it. The
 * canLaunch property reports a feature flag. The launch method reads the customer status on an IO
 * thread and handles it on the main thread: a customer with a payment method gets
 * IssueReportActivity through the supplied launcher, and any other customer gets a payment error
 * sheet. Its button navigates to payment method selection. When that screen returns RESULT_OK,
 * bindLauncher maps its "error_code" extra to a sheet. The brideTec field is shared by every sheet
 * shown, and onDestroy clears it.
 */
package app.torretix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.vehicledamage.presentation.IssueReportActivity
import app.customer.CustomerUseCase
import bridetec.ErrorBottomSheetFragment
import featureflag.torretix.TorreTixFlagGate
import io.reactivex.rxkotlin.addTo
import app.issuereport.IssueReportLauncher
import app.logger.Logger
import app.navigation5.NavigationController
import payment.destination.PaymentDestination.PaymentMethodSelectorDestination as PaymentMethodDestination
import vehicle.report.ReportFlowError
import app.result.observeOnMain
import app.result.subscribeOnIo
import app.ui.BaseViewModel

class IssueReportNavigator(
    private val customerUseCase: CustomerUseCase,
    private val torreTixV2FeatureUseCase: TorreTixFlagGate,
) : IssueReportLauncher {

    /**
     * Holds the most recently shown sheet so that the next sheet or onDestroy can dismiss it. It
     * is null until a sheet is shown and again after onDestroy.
     */
    private var brideTec: ErrorBottomSheetFragment? = null

    /**
     * Builds an intent with the same two extra keys that launch uses, but skips the payment status
     * check.
     */
    override fun createIntent(context: Context, vehicleCode: Int, entryPoint: IssueReportEntryPoint): Intent {
        val intent = Intent(context, IssueReportActivity::class.java)
        intent.putExtra("vehicleCode", vehicleCode)
        // This cast throws ClassCastException if the entry point is not Parcelable at runtime.
        intent.putExtra("reportEntryPoint", entryPoint as Parcelable)
        return intent
    }

    /**
     * Reads the flag again on each access; launch does not check it itself.
     */
    override val canLaunch: Boolean get() = torreTixV2FeatureUseCase.isEnabled()

    override fun launch(
        issueReportLauncher: ActivityResultLauncher<Intent>,
        viewModel: BaseViewModel,
        fragment: Fragment,
        vehicleCode: Int,
        entryPoint: IssueReportEntryPoint,
        router: NavigationController,
    ) {
        // Both are taken while the fragment is attached, so the error sheet in the callback can
        // use them.
        val context = fragment.requireContext()
        val fragmentManager = fragment.childFragmentManager

        // The subscription is added to foregroundDisposables, so it ends when they are disposed.
        // Stream errors go to ErrorLogger and no sheet appears.
        customerUseCase.customerStatus
            .subscribeOnIo()
            .observeOnMain()
            .subscribe(
                { registrationStage ->
                    when (registrationStage) {
                        // Only HasPaymentMethod reaches the report screen; every other stage falls
                        // through to the payment error sheet.
                        CustomerUseCase.RegistrationStage.HasPaymentMethod -> {
                            val intent = Intent(fragment.requireContext(), IssueReportActivity::class.java)
                                .putExtra("vehicleCode", vehicleCode)
                                .putExtra("reportEntryPoint", entryPoint as Parcelable)
                            issueReportLauncher.launch(intent)
                        }

                        else -> {
                            // Passes a button action that opens the payment method selector
                            // through the router.
                            showBrideTec(
                                context,
                                fragmentManager,
                                ReportFlowError.PaymentDetailsError,
                            ) { router.navigateTo(PaymentMethodDestination()) }
                        }
                    }
                },
                ErrorLogger(),
            )
                .addTo(viewModel.foregroundDisposables)
    }

    override fun bindLauncher(result: ActivityResult, fragment: Fragment) {
        // A missing intent or missing extra gives 0, which matches no branch, so nothing is shown.
        // For example, RESULT_OK with error_code 2 shows TooManyReportsError.
        if (result.resultCode == Activity.RESULT_OK) {
            showErrorForCode(
                fragment.requireContext(),
                fragment.childFragmentManager,
                result.data?.getIntExtra("error_code", 0) ?: 0,
            )
        }
    }

    // Maps the error code returned by the issue report screen to its error sheet; other codes show nothing.
    private fun showErrorForCode(context: Context, fragmentManager: FragmentManager, resultCode: Int) {
        when (resultCode) {
            1 -> showBrideTec(context, fragmentManager, ReportFlowError.VehicleDistanceError)
            2 -> showBrideTec(context, fragmentManager, ReportFlowError.TooManyReportsError)
            3 -> showBrideTec(context, fragmentManager, ReportFlowError.ConnectionError)
        }
    }

    /**
     * ctaAction defaults to null, so the sheets shown by showErrorForCode give their callback
     * nothing extra to run.
     */
    private fun showBrideTec(
        context: Context,
        fragmentManager: FragmentManager,
        error: ReportFlowError,
        ctaAction: (() -> Unit)? = null,
    ) {
        // Dismisses the earlier sheet first, so at most one sheet from this navigator is open.
        brideTec?.dismiss()
        val sheet = ErrorBottomSheetFragment { ctaAction?.invoke() }.apply {
            // The title, description and button text are resolved from the error's string
            // resources with the given context.
            arguments = ErrorBottomSheetFragment.createArguments(
                title = context.getString(error.getTitleResId()),
                description = context.getString(error.getMessageResId()),
                buttonDescription = context.getString(error.getPositiveButtonResId()),
            )
        }
        sheet.show(fragmentManager, "ErrorBottomSheetFragment")
        brideTec = sheet
    }

    /**
     * Dismisses the open sheet and drops the reference, so no fragment is kept after the host is
     * gone.
     */
    override fun onDestroy() {
        brideTec?.dismiss()
        brideTec = null
    }

    /**
     * Errors are only logged at debug level; the user is not told.
     */
    private class ErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Logger.d(error)
        }
    }
}
