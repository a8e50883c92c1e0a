/*
 * Holds one EventRelay of navigation events; code pushes events into resultSubject and subscribers
 * read them through observeResults. The start and stop hooks are empty.
 */
package account.navigation

import account.AccountScope
import app.result.EventRelay
import io.reactivex.Observable

internal class ResultHolder : AccountScope {

    val resultSubject: EventRelay<NavigationEvent> = EventRelay()

    override fun onStart() {
    }

    override fun onStop() {
    }

    fun observeResults(): Observable<NavigationEvent> {
        return resultSubject
    }
}
