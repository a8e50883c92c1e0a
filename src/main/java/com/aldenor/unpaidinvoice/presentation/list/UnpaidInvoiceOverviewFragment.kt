/*
 * Shows the unpaid invoices as pages of a ViewPager with a page indicator, bound to an
 * UnpaidInvoiceListViewModel taken from Koin. The pager and its adapter are created in
 * onViewCreated and set to null in onDestroy. On each resume the fragment subscribes to the view
 * model's streams. A load trigger opens a confirmation dialog and tracks the screen, and invoice
 * lists refill the adapter. Page changes feed the selected index and the indicator, and an error
 * shows an alert that finishes the activity. Navigation events either finish the activity or open
 * checkout for the requested invoice.
 */
package com.aldenor.unpaidinvoice.presentation.list

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.viewpager.widget.ViewPager
import app.ui.BaseFragment
import app.ui.BaseViewModel
import com.rd.PageIndicatorView
import app.ui.binding4.ListFragmentBinding
import com.aldenor.ui.util.safeNavigate
import app.resources2.observePageSelection
import app.resources2.showFragmentAlertDialog
import unpaidinvoice.flow.PaymentState
import app.pager.InfoPagerAdapter
import app.result.observeOnMain
import app.result.subscribeSingle
import org.koin.android.ext.android.getKoin
import app.resources.ResourceIds
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds

class UnpaidInvoiceOverviewFragment : BaseFragment() {

    override fun getScreenName() = "UnpaidInvoiceOverviewFragment"
    /**
     * Resolved from Koin on first access and kept, so binding and subscriptions share one
     * instance.
     */
    private val viewModel: UnpaidInvoiceListViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<UnpaidInvoiceListViewModel>()
    }

    override fun getScreen(): BaseViewModel = viewModel

    private var pagerAdapter: InfoPagerAdapter? = null
    private var viewPager: ViewPager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ListFragmentBinding.inflate(inflater, container, false).apply {
            setViewModel(this@UnpaidInvoiceOverviewFragment.viewModel)
        }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        viewPager = null
        pagerAdapter = null
    }

    override fun onResume() {
        super.onResume()

        viewModel.listSubjects.loadTrigger
                .subscribe {
                    // When the fragment has no activity no dialog is shown, but the screen is
                    // still tracked.
                    activity?.let { showDialog(it) }
                    viewModel.trackScreenShown()
                }.addCreateSubscription()
        viewModel.listSubjects.invoices
                .subscribe { pagerAdapter?.setItems(it) }.addCreateSubscription()

        // Swiping to the third page emits index 2, which becomes the view model's selected index
        // and the indicator's selection.
        viewPager?.observePageSelection()?.subscribe { pageIndex ->
            viewModel.selectedIndexHolder.selectedIndex.accept(pageIndex)
            view?.findViewById<PageIndicatorView>(ViewIds.pageIndicator)
                    ?.setSelection(pageIndex)
        }?.addCreateSubscription()

        viewModel.listSubjects.error.subscribeSingle {
            // Tapping the positive button finishes the host activity.
            showFragmentAlertDialog(
                    titleResId = ResourceIds.errorTitle,
                    messageResId = ResourceIds.errorDialogMessage,
                    positiveButtonResId = ResourceIds.okButton
            ) { activity?.finish() }
        }.addCreateSubscription()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager = view.findViewById(ViewIds.pager)

        // The same adapter instance later receives each invoice list through setItems in onResume.
        pagerAdapter = InfoPagerAdapter(view.context).also { this.viewPager?.adapter = it }

        // Only Idle and InvoiceRequested are handled here; any other PaymentState emitted is
        // ignored.
        viewModel.navigationEvents
                .observeOnMain()
                .subscribe { state ->
                    when (state) {
                        is PaymentState.Idle -> activity?.finish()
                        is PaymentState.InvoiceRequested -> {
                            // The requested invoice id is passed as the argument to the checkout
                            // destination.
                            val action = UnpaidInvoiceOverviewDirections.actionToCheckoutFragment(state.invoiceId)
                            safeNavigate(action)
                        }
                    }
                }.addResumeSubscription()
    }

    private fun showDialog(activity: Activity) {
        // A transparent window background and no title leave only the custom layout visible.
        // Cancel just dismisses the dialog, while confirm asks the view model to open the help
        // screen and then dismisses.
        Dialog(activity).apply {

            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(LayoutIds.confirmDialog)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            findViewById<View>(ViewIds.cancelButton).setOnClickListener {
                dismiss()
            }

            findViewById<View>(ViewIds.confirmButton).setOnClickListener {
                viewModel.openHelpScreen()
                dismiss()
            }

            show()
        }
    }
}
