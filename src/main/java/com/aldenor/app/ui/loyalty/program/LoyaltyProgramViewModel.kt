package com.aldenor.app.ui.loyalty.program

import androidx.databinding.ObservableBoolean
import com.aldenor.app.datasource.LoyaltyProgramApiDataSource
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay

/**
 * The rider's loyalty program (LoyaltyProgramFragment): a step a checkpoint, with the points obtained of those it
 * needs; the previous and next buttons show unless the pager is on the first or last step. Its buttons ask for the
 * program's info, the checkpoints' progress and how the program resets; leaving it goes back to the map.
 */
class LoyaltyProgramViewModel(
    private val loyaltyProgramApiDataSource: LoyaltyProgramApiDataSource
) : BaseViewModel() {

    enum class PagePosition { First, Middle, Last }

    data class Step(val points: Int, val totalPoints: Int)

    class Input {
        val pageSelected: BehaviorRelay<PagePosition> = BehaviorRelay.createDefault(PagePosition.First)
    }

    class Output {
        val steps: BehaviorRelay<List<Step>> = BehaviorRelay.create()
        val nextCheckpoint: PublishRelay<Unit> = PublishRelay.create()
        val previousCheckpoint: PublishRelay<Unit> = PublishRelay.create()
        val showInfo: PublishRelay<Unit> = PublishRelay.create()
        val showCheckpoints: PublishRelay<Unit> = PublishRelay.create()
        val showGameReset: PublishRelay<Unit> = PublishRelay.create()
        val errorEvent: PublishRelay<Throwable> = PublishRelay.create()
    }

    val input = Input()
    val output = Output()

    val previousVisible = ObservableBoolean(false)
    val nextVisible = ObservableBoolean(true)

    override fun onViewCreated() {
        disposeOnDestroy(
            input.pageSelected.subscribe {
                previousVisible.set(it != PagePosition.First)
                nextVisible.set(it != PagePosition.Last)
            }
        )
    }

    override fun onViewResumed() {
        disposeOnPause(
            loyaltyProgramApiDataSource.fetchCurrentProgram().subscribe({ program ->
                output.steps.accept(program.checkpoints.map { Step(it.obtainedPoints, it.points) })
            }, output.errorEvent::accept)
        )
    }

    fun onNextClicked() = output.nextCheckpoint.accept(Unit)

    fun onPreviousClicked() = output.previousCheckpoint.accept(Unit)

    fun onInfoClicked() = output.showInfo.accept(Unit)

    fun onCheckpointsClicked() = output.showCheckpoints.accept(Unit)

    fun onResetClicked() = output.showGameReset.accept(Unit)

    fun dismiss() {
        navigator.onNext(AppNavigationEvent.RefreshEvent)
    }
}
