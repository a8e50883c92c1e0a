/*
 * Declares dismiss and show signals as Rx streams that emit Unit.
 */
package app.ui3

import io.reactivex.Observable

interface AppLifecycleObserver {

    val dismissSignal: Observable<Unit>

    val showSignal: Observable<Unit>
}
