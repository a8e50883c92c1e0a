package applifecycle

import io.reactivex.Observable

/**
 * Tells when the app comes to the foreground (its first activity starts) and goes to the background.
 */
interface AppLifecycleObserver {
    val onStartEvents: Observable<Unit>
    val onStopEvents: Observable<Unit>
}
