/*
 * Shows the user's unpaid invoices in a swipeable pager with a page indicator. The view model and
 * payment tracker come lazily from Koin. onViewCreated attaches the pager adapter and subscribes
 * to navigation events with addCreateDisposable. onResume subscribes to the tooltip, invoice-list
 * and error outputs and to pager page changes, each registered with addResumeDisposable. Invoice
 * updates reach the pager only through the adapter field, so the adapter must exist before
 * invoices are emitted.
 */
package com.aldenor.app.ui.unpaidinvoice.list

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import com.rd.PageIndicatorView
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentUnpaidInvoiceOverviewBinding
import com.aldenor.app.tracking.PaymentTracker
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.ui.webview.WebViewPage
import com.aldenor.app.utils.openWebPage
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.navigate
import com.aldenor.ui.util.pageChanges
import com.aldenor.ui.util.showDialog
import org.koin.android.ext.android.getKoin

class UnpaidInvoiceOverviewFragment : BaseFragment() {

    /**
     * Built once on first access under a lock, so getViewModel returns the same Koin instance
     * every time.
     */
    private val viewModelLazy: Lazy<UnpaidInvoiceOverviewViewModel> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get<UnpaidInvoiceOverviewViewModel>()
        }

    private val trackerLazy: Lazy<PaymentTracker> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get<PaymentTracker>()
        }

    /**
     * Null until onViewCreated and again after onDestroy; the invoices subscriber uses a safe
     * call, so lists emitted while it is null are dropped.
     */
    private var adapter: UnpaidInvoiceAdapter? =
            null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentUnpaidInvoiceOverviewBinding
                .inflate(inflater, container, false)
        // Gives the inflated layout's data binding the same view model that the subscriptions
        // below use.
        binding.vm = getViewModel()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter = null
    }

    override fun onResume() {
        super.onResume()

        // The tracker records the tooltip as shown even when the activity is null and no dialog
        // appears, because the call sits outside the let.
        val tooltipDisposable = getViewModel().output.showTooltip.subscribe {
            activity?.let { showTooltipDialog(it) }
            getTracker().onTooltipShown()
        }
        addResumeDisposable(tooltipDisposable)

        val invoicesDisposable = getViewModel()
                .output.invoices.subscribe {
            adapter?.invoices = it
        }
        addResumeDisposable(invoicesDisposable)

        // view!! throws if the fragment has no view at this point; each page change forwards the
        // position to the view model and moves the indicator to the same index.
        val pagerDisposable = view!!.findViewById<ViewPager>(R.id.invoicePager)
                .pageChanges()
                .subscribe {
            getViewModel().input.position.accept(it)
            val indicator = view!!.findViewById<PageIndicatorView>(R.id.invoicePagerIndicator)
            indicator.selection = it
        }
        addResumeDisposable(pagerDisposable)

        val errorDisposable = getViewModel().output
                .error
                .subscribe {
                    // The dialog offers only a negative button, and pressing it finishes the host
                    // activity rather than just closing the dialog.
                    showDialog(
                            title = R.string.rental_api_error_title,
                            message = R.string.unpaid_invoice_no_invoice,
                            negativeButton = R.string.ok_cta,
                            negativeClickHandler = {
                                activity?.finish()
                            }
                    )
                }
        addResumeDisposable(errorDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is made for each created view and set on the pager before onResume starts
        // feeding it invoices.
        adapter = UnpaidInvoiceAdapter(view.context)
        view.findViewById<ViewPager>(R.id.invoicePager).adapter = adapter

        // A refresh event closes the whole activity, while an invoice-details event navigates
        // within it, passing the event's invoice id.
        val navDisposable = getViewModel().navigator.subscribe { event ->
            when (event) {
                is AppNavigationEvent.RefreshEvent -> {
                    activity?.finish()
                }
                is AppNavigationEvent.InvoiceDetailsEvent -> {
                    navigate(UnpaidInvoiceOverviewFragmentDirections
                            .actionToInvoiceDetailsFragment(event.invoiceId))
                }
            }
        }
        addCreateDisposable(navDisposable)
    }

    /**
     * Builds a titleless dialog with a transparent window background, so only the inflated layout
     * is visible. Learn-more opens the help web page before dismissing.
     */
    private fun showTooltipDialog(activity: Activity) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_unpaid_invoice_tooltip)
        dialog.window?.setBackgroundDrawable(
                ColorDrawable(android.graphics.Color.TRANSPARENT))

        dialog.findViewById<Button>(R.id.unpaidInvoiceDismissButton)
                .setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<Button>(R.id.unpaidInvoiceLearnMoreButton)
                .setOnClickListener {
            activity.openWebPage(WebViewPage.HELP)
            dialog.dismiss()
        }

        dialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Overrides the base fragment's accessor and returns the lazily created view model.
     */
    override fun getViewModel() : UnpaidInvoiceOverviewViewModel {
        return viewModelLazy.value
    }

    private fun getTracker() : PaymentTracker {
        return trackerLazy.value
    }
}
