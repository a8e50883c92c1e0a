package wo

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Carries the end ride picture's screens' navigation to their host.
 */
class InternalNavigator {
    private val actions = PublishRelay.create<NavigationAction>()

    fun actions(): Observable<NavigationAction> = actions

    fun navigate(action: NavigationAction) = actions.accept(action)

    /** The picture flow is done (its result is handed back): the host closes. */
    fun finishWithFlavorResult() = navigate(NavigationAction.Dismiss)
}
