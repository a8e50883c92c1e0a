/*
 * Logs a viewed event through the tracker when the view is created, and turns emitLearnMore and
 * emitDismiss calls into Unit emissions on two relays. Subscribers reach both relays only through
 * actions.
 */
package app.learnmore

import app.analytics.RideAnalyticsTracker
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import app.resources2.emitUnit
import app.ui.BaseViewModel

class LearnMoreViewModel internal constructor(
    private val usageTracker: RideAnalyticsTracker
) : BaseViewModel() {
    interface LearnMoreActions {
        fun dismissEvents(): Relay<Unit>
        fun learnMoreEvents(): Relay<Unit>
    }

    class LearnMoreActionsImpl : LearnMoreActions {
        /**
         * A PublishRelay hands each value only to current subscribers, so emissions made before
         * anyone subscribes are lost.
         */
        private val dismissSubject = PublishRelay.create<Unit>()
        private val learnMoreSubject = PublishRelay.create<Unit>()

        override fun dismissEvents() = dismissSubject
        override fun learnMoreEvents() = learnMoreSubject
    }

    override fun onViewCreated() {
        super.onViewCreated()
        usageTracker.trackRiderSafetyPopupViewed()
    }

    val actions: LearnMoreActions = LearnMoreActionsImpl()

    fun emitLearnMore(): Unit = actions.learnMoreEvents().emitUnit()
    fun emitDismiss(): Unit = actions.dismissEvents().emitUnit()
}
