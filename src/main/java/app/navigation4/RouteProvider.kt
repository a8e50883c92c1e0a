package app.navigation4

import com.aldenor.shell.model.TorvoZaRoute
import io.reactivex.Observable

/**
 * A provider that manages navigation route observation.
 */
interface RouteProvider {
    /**
     * Returns a reactive stream of [TorvoZaRoute] events.
     */
    fun route(): Observable<TorvoZaRoute>
}
