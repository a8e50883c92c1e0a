package com.aldenor.app.ui.map

import androidx.databinding.ObservableBoolean
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/** The notice shown where the service runs in no city; its link tells where to find it. */
class CityNotAvailableViewModel : BaseViewModel() {

    /** Bound by the layout. */
    val visible = ObservableBoolean(false)

    private val whereToFindClicks = PublishRelay.create<Unit>()

    val input = Input()

    val output = Output()

    inner class Input {
        val isCityAvailable: Consumer<Boolean> = Consumer { visible.set(!it) }
    }

    inner class Output {
        val whereToFindClicks: Observable<Unit> = this@CityNotAvailableViewModel.whereToFindClicks
    }

    fun onWhereToFindClicked() = whereToFindClicks.accept(Unit)
}
