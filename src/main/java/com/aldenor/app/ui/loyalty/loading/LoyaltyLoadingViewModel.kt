package com.aldenor.app.ui.loyalty.loading

import com.aldenor.app.datasource.LoyaltyProgramApiDataSource
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay

/**
 * Loads the rider's current loyalty program (LoyaltyLoadingFragment): a rider with no points in it yet is shown the
 * intro (OpenSectionDetailEvent), any other goes straight to the program (OpenSectionBackEvent). A failed load is
 * sent on [Output.errorEvent].
 */
class LoyaltyLoadingViewModel(
    private val loyaltyProgramApiDataSource: LoyaltyProgramApiDataSource
) : BaseViewModel() {

    class Output {
        val errorEvent: PublishRelay<Throwable> = PublishRelay.create()
    }

    val output = Output()

    override fun onViewResumed() = retry()

    fun retry() {
        disposeOnPause(
            loyaltyProgramApiDataSource.fetchCurrentProgram().subscribe({ program ->
                navigator.onNext(
                    if (program.checkpoints.all { it.obtainedPoints == 0 }) {
                        AppNavigationEvent.OpenSectionEvent.OpenSectionDetailEvent
                    } else {
                        AppNavigationEvent.OpenSectionEvent.OpenSectionBackEvent
                    }
                )
            }, output.errorEvent::accept)
        )
    }
}
