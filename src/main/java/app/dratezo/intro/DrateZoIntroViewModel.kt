/*
 * Holds the step list and the current page as bindable properties the layout observes. CTA clicks
 * either advance the page or signal the sheet to close. requestFinish emits the same finishEvent
 * without the finished analytics call.
 */
package app.dratezo.intro

import app.payment.analytics.PaymentAnalyticsContract
import app.ui.BaseViewModel
import com.aldenor.app.BR
import app.result.SingleLiveEvent
import app.resources2.createBindableProperty
import app.result.emitSignal

class DrateZoIntroViewModel(
    private val paymentTracker: PaymentAnalyticsContract,
) : BaseViewModel() {

    var items by createBindableProperty<List<DrateZoStep>, DrateZoIntroViewModel>(defaultSteps(), BR.items)

    /**
     * Sheet should be closed
     */
    val finishEvent = SingleLiveEvent<Unit>()

    var page by createBindableProperty<Int, DrateZoIntroViewModel>(0, BR.page)

    /**
     * For example, on page 0 the FIRST_MOVE step has NextPage, so page becomes 1. On page 1 the
     * TRAFFIC_LIGHTS step has Finished, so the tracker and finishEvent fire. A page outside items
     * does nothing.
     */
    fun onCtaClicked() {
        items.getOrNull(page)?.let { item ->
            when (item.ctaAction) {
                DrateZoStep.CtaAction.NextPage -> {
                    page = page + 1
                }
                DrateZoStep.CtaAction.Finished -> {
                    paymentTracker.trackDrateZoIntroFinished()
                    finishEvent.emitSignal()
                }
            }
        }
    }

    override fun onViewResumed() {
        super.onViewResumed()

        // Replaces items with a fresh default list on every resume, and page keeps its current
        // value.
        items = defaultSteps()
    }

    fun defaultSteps() = listOf(
        DrateZoStep.FIRST_MOVE,
        DrateZoStep.TRAFFIC_LIGHTS,
    )

    fun requestFinish() {
        finishEvent.emitSignal()
    }
}
