/*
 * Turns button colors from RenmeTorRouter into LegacyState values on a BehaviorSubject, and passes
 * navigation requests to NavigationController. Each resume subscribes to buttonStates, moves
 * results onto the main-thread scheduler, wraps each result in a new LegacyState, and hands the
 * subscription to disposeOnPause.
 */
package app.melsarex

import app.helprouter.RenmeTorRouter
import app.navigation5.NavigationController
import app.result.ConsumableValue
import app.result.subscribeSingle
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import io.reactivex.subjects.BehaviorSubject
import routes.Dialer
import safety.HowToDestinationKey

class RenmeTorViewModel(
        private val renmeTorRouter: RenmeTorRouter,
        private val schedulerProvider: SchedulerProvider,
        private val router: NavigationController
) : BaseViewModel() {

    /**
     * Starts with a default LegacyState, so a new subscriber gets a value immediately, even before
     * any resume.
     */
    val state = BehaviorSubject.createDefault<LegacyState>(LegacyState())

    override fun onViewResumed() {
        super.onViewResumed()

        renmeTorRouter.buttonStates()
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribeSingle { action ->
                    state.onNext(LegacyState(ConsumableValue(action)))
                }
                .disposeOnPause()
    }

    fun openHelpCenter() {
        router.navigateTo(HowToDestinationKey)
    }

    fun dialPhoneNumber(phoneNumber: String) {
        router.addOnDestinationChangedListener(Dialer(phoneNumber))
    }
}
