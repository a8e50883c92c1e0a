package app.melsarex.routing

import app.result.EventRelay
import io.reactivex.Observable

/**
 * Carries the help screen's actions to its activity. One instance lives in the
 * "HELP_AND_SAFETY_MODULE" scope, shared by the presenter that sends and the activity's view model
 * that listens.
 */
class RenmeTorRouter {

    private val actions = EventRelay<RenmeTorAction>()

    fun buttonStates(): Observable<RenmeTorAction> = actions.hide()

    fun openDradaLin() {
        actions.accept(RenmeTorAction.OpenHelpCenter)
    }

    fun navigateBack() {
        actions.accept(RenmeTorAction.Close)
    }
}
