package com.aldenor.app.ui.loyaltyredeem.redeem

import androidx.databinding.ObservableField
import com.aldenor.app.datasource.LoyaltyProgramApiDataSource
import com.aldenor.app.dto.LoyaltyProgramDTO
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay

/**
 * The loyalty reward reached (LoyaltyRedeemFragment, the map's loyalty-program-reward link): the reward of the last
 * checkpoint of the rider's current program that is completed. No such checkpoint, or a failed load, is sent on
 * [Output.errorEvent]. Its buttons open the program (OpenSectionBackEvent) or go back to the map (RefreshEvent).
 */
class LoyaltyRedeemViewModel(
    private val loyaltyProgramApiDataSource: LoyaltyProgramApiDataSource
) : BaseViewModel() {

    class Output {
        val errorEvent: PublishRelay<Throwable> = PublishRelay.create()
    }

    val output = Output()

    val reward = ObservableField<LoyaltyProgramDTO.Checkpoint.Reward>()

    override fun onViewResumed() {
        disposeOnPause(
            loyaltyProgramApiDataSource.fetchCurrentProgram().subscribe({ program ->
                val reached = program.checkpoints.lastOrNull { it.isCompleted }?.rewards?.firstOrNull()
                if (reached == null) {
                    output.errorEvent.accept(NoSuchElementException("No reward reached in ${program.id}"))
                } else {
                    reward.set(reached)
                }
            }, output.errorEvent::accept)
        )
    }

    fun onProgramClicked() {
        navigator.onNext(AppNavigationEvent.OpenSectionEvent.OpenSectionBackEvent)
    }

    fun onCloseClicked() {
        navigator.onNext(AppNavigationEvent.RefreshEvent)
    }
}
