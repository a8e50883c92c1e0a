package com.aldenor.app.ui.history

import com.aldenor.ui.base.BaseViewModel
import io.reactivex.Observable
import rental.history.RentalHistory
import rental.history.RentalHistoryItem
import rentalhistorylist.RentalHistoryPresenter

/**
 * The rider's past rides: the rental history's list ([RentalHistoryPresenter]), newest first, each
 * month's rides under a header. The first page is loaded when the screen's view is created, the next
 * on [loadRideHistory] (the list scrolled to its end).
 */
class RideHistoryViewModel(private val presenter: RentalHistoryPresenter) : BaseViewModel() {

    val output = Output()

    inner class Output {
        /** The list to show: every page loaded so far. */
        val loadRideHistoryItems: Observable<List<RentalHistoryItem>> = presenter.items.hide()

        /** A ride to show without a tap (the one of the unpaid invoice the rider was sent here for). */
        val openRide: Observable<RentalHistory> = presenter.openRide.hide()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        presenter.onViewCreated()
    }

    override fun onDestroyView() {
        presenter.onDestroyView()
        super.onDestroyView()
    }

    fun loadRideHistory() = presenter.loadNextPage()
}
