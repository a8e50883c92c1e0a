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
import com.rd.PageIndicatorView
import app.ui.binding4.ListFragmentBinding
import extensions.navigateSafely
import extensions.observePageSelection
import extensions.showFragmentAlertDialog
import unpaidinvoice.flow.PaymentState
import app.pager.InfoPagerAdapter
import reactive.observeOnMain
import reactive.subscribeSingle
import app.resources.ResourceIds
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds

/**
 * Shows the unpaid invoices in a pager and routes navigation states to checkout or to closing the
 * activity.
 */
class UnpaidInvoiceOverviewFragment : BaseFragment() {

    override val logTag = "UnpaidInvoiceOverviewFragment"
    override val viewModel: UnpaidInvoiceListViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        er0.a.a(this).e(UnpaidInvoiceListViewModel::class, null, null)
    }

    private var pagerAdapter: InfoPagerAdapter? = null
    private var viewPager: ViewPager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ListFragmentBinding.inflate(inflater, container, false).apply {
            this.viewModel = this@UnpaidInvoiceOverviewFragment.viewModel
        }.root
    }

    /**
     * Pager and adapter references are dropped once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewPager = null
        pagerAdapter = null
    }

    override fun onResume() {
        super.onResume()

        // These subscriptions are disposed on pause and recreated on every resume. The pager
        // already exists because onViewCreated runs before onResume.
        disposeOnPause(viewModel.listSubjects.hasCompleted
                .subscribe {
                    activity?.let { showDialog(it) }
                    // Acknowledged even when no activity is attached and the dialog was not shown.
                    viewModel.onCompletionHandled()
                })
        disposeOnPause(viewModel.listSubjects.infoPagerItems
                .subscribe { pagerAdapter?.setItems(it) })

        viewPager?.observePageSelection()?.subscribe { pageIndex ->
            viewModel.selectionSubjects.selectedIndexSubject.accept(pageIndex)
            // The page indicator follows the swipe and the view model gets the selected index.
            view?.findViewById<PageIndicatorView>(ViewIds.pageIndicator)
                    ?.setSelection(pageIndex)
        }?.let { disposeOnPause(it) }

        // Confirming the error dialog finishes the whole activity.
        disposeOnPause(viewModel.listSubjects.error.subscribeSingle {
            showFragmentAlertDialog(
                    title = ResourceIds.errorTitle,
                    message = ResourceIds.errorDialogMessage,
                    positiveButtonResId = ResourceIds.okButton
            ) { activity?.finish() }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager = view.findViewById(ViewIds.viewPager)

        pagerAdapter = InfoPagerAdapter(view.context).also { this.viewPager?.adapter = it }

        // Disposed on destroy, not pause, so navigation states are handled for the fragment's
        // whole lifetime. States other than Idle and InvoiceRequested are ignored.
        disposeOnDestroy(viewModel.navigationEvents
                .observeOnMain()
                .subscribe { state ->
                    when (state) {
                        is PaymentState.Idle -> activity?.finish()
                        is PaymentState.InvoiceRequested -> {
                            val action = UnpaidInvoiceOverviewDirections.actionToCheckoutFragment(state.invoiceId)
                            navigateSafely(action)
                        }
                    }
                })
    }

    private fun showDialog(activity: Activity) {
        Dialog(activity).apply {

            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(LayoutIds.confirmDialog)
            // A transparent window background means only the layout's own background is drawn.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            findViewById<View>(ViewIds.cancelButton).setOnClickListener {
                dismiss()
            }

            findViewById<View>(ViewIds.confirmButton).setOnClickListener {
                // Confirm opens help before dismissing. Cancel only dismisses.
                viewModel.openHelpScreen()
                dismiss()
            }

            show()
        }
    }
}
