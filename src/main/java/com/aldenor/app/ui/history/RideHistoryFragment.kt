/*
 * Shows the rider's past rides as a paged list and opens an invoice details dialog for the ride
 * that is tapped or that the view model names through openRide. Each list the view model emits on
 * loadRideHistoryItems becomes a fresh RideHistoryItemAdapter on the binding. Scrolling to the
 * bottom asks the view model for more, through the same call that retryAction uses. Navigation
 * events are subscribed anew on every onResume and either pop the back stack or call
 * ActivityUtils.finishAffinity.
 */
package com.aldenor.app.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.app.databinding.FragmentRideHistoryBinding
import com.aldenor.app.tracking.RideHistoryTracker
import com.aldenor.app.ui.history.invoicedetails.InvoiceDetailsFragment
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.ActivityUtils
import org.koin.android.ext.android.inject
import rental.history.RentalHistory

class RideHistoryFragment : BaseFragment() {
    override val viewModel: RideHistoryViewModel by inject()
    private val tracker: RideHistoryTracker by inject()
    private lateinit var binding: FragmentRideHistoryBinding

    /**
     * Holds the dialog opened most recently; a new tap replaces it, and onDestroy clears it.
     */
    private var invoiceDetailsFragment: InvoiceDetailsFragment? = null

    /**
     * Retrying reruns loadRideHistory, the same request that reaching the end of the list sends.
     */
    override val retryAction: () -> Unit = {
        viewModel.loadRideHistory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRideHistoryBinding.inflate(inflater, container, false).apply {
            viewModel = this@RideHistoryFragment.viewModel
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Subscribing here rather than in onViewCreated means each resume makes one new
        // subscription, handed to addDisposableUntilPause. Events other than the two matched below
        // are ignored.
        val disposable = viewModel.navigator
            .subscribe { navEvent ->
                when (navEvent) {
                    is AppNavigationEvent.RefreshEvent -> {
                        fragmentManager?.popBackStack()
                    }
                    is AppNavigationEvent.PreselectionResultEvent -> {
                        ActivityUtils.finishAffinity(requireActivity())
                    }
                }
            }
        addDisposableUntilPause(disposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every emission builds a whole new adapter from the emitted list, so the rows shown are
        // exactly the latest list and not the latest list added to older ones.
        val disposable = viewModel.output.loadRideHistoryItems.subscribe { items ->
            binding.adapter = RideHistoryItemAdapter(items) { rideHistoryItem ->
                tracker.select(rideHistoryItem.vehicleCode)
                // The tracker is told first, so a tap is recorded even when no fragment manager is
                // available to show the dialog.
                showInvoiceDetails(rideHistoryItem)
            }
        }
        viewModel.disposeOnDestroy(disposable)
        // A ride named by the view model opens the same dialog as a tap, but without a tracker
        // call.
        viewModel.disposeOnDestroy(viewModel.output.openRide.subscribe(::showInvoiceDetails))

        // The next page is asked for once the list is scrolled to its end.
        binding.root.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Direction 1 is downward; this is false once the last row is fully visible, and
                // also when the rows do not fill the view.
                if (!recyclerView.canScrollVertically(1)) viewModel.loadRideHistory()
            }
        })
    }

    private fun showInvoiceDetails(rideHistoryItem: RentalHistory) {
        invoiceDetailsFragment = InvoiceDetailsFragment().apply {
            arguments = Bundle().apply {
                // The tapped ride is passed as a Serializable under "rentalHistoryAttr"; the
                // receiving fragment must read the same key.
                putSerializable("rentalHistoryAttr", rideHistoryItem)
            }
        }

        // When fragmentManager is null, the fragment is detached and no dialog is shown. This
        // fragment's own tag is reused as the dialog's tag.
        fragmentManager?.let {
            invoiceDetailsFragment?.show(it, tag)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        invoiceDetailsFragment = null
    }
}
