package com.aldenor.app.ui.history

import com.aldenor.app.datasource.RideHistoryDataSource
import com.aldenor.app.model.RideHistory
import com.aldenor.app.model.RideHistoryItem
import com.aldenor.app.model.RideHistorySectionHeader
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

/**
 * The rider's past rides (the platform's ride history, newest first), each month's rides under a
 * header with the month and year they started in. Loaded when the screen's view is created and on
 * [loadRideHistory].
 */
class RideHistoryViewModel(private val rideHistoryDataSource: RideHistoryDataSource) : BaseViewModel() {

    private val items = BehaviorRelay.create<List<RideHistoryItem>>()

    val output = Output()

    inner class Output {
        /** The list to show: a header, then that month's rides, for each month. */
        val loadRideHistoryItems: Observable<List<RideHistoryItem>> = items.hide()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        loadRideHistory()
    }

    fun loadRideHistory() {
        disposeOnDestroy(
            rideHistoryDataSource.getRideHistory2()
                .map(::withMonthHeaders)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items, Timber::e)
        )
    }

    private fun withMonthHeaders(rides: List<RideHistory>): List<RideHistoryItem> =
        rides.groupBy { "${it.startedAt.monthOfYear().asText} ${it.startedAt.year().asText}" }
            .flatMap { (month, monthRides) -> listOf(RideHistorySectionHeader(month)) + monthRides }
}
