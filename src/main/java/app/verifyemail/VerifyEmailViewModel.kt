/*
 * Drives the email verification screen: it reports the screen view and clicks to the tracker, and
 * sends back or continue navigation events. The events stream emits a Unit when stopTracking runs,
 * just before the open-email click is reported.
 */
package app.verifyemail

import app.resources2.emitUnit
import app.sidebar.EmailVerificationEvents
import app.ui.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import navigation.NavigationEvent

internal class VerifyEmailViewModel(
    private val verifyEmailTracker: EmailVerificationEvents
) : BaseViewModel() {

    /**
     * A PublishRelay keeps no value and never terminates, so subscribers get only emissions made
     * after they subscribe.
     */
    private val eventRelay: PublishRelay<Unit> = PublishRelay.create()

    val events: Observable<Unit>
        get() = eventRelay

    override fun onViewCreated() {
        super.onViewCreated()
        verifyEmailTracker.onCheckInboxViewed()
    }

    fun navigateBack() {
        sendNavigationEvent(NavigationEvent.Back)
    }

    fun onContinueClicked() {
        verifyEmailTracker.onVerifyLaterClicked()
        sendNavigationEvent(NavigationEvent.Continue)
    }

    fun stopTracking() {
        eventRelay.emitUnit()
        verifyEmailTracker.onOpenEmailClicked()
    }
}
