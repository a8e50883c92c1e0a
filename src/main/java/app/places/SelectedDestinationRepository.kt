/*
 * Holds the current destination choice in a relay that starts at NoSelectedDestination and replays
 * the latest value to each observer. Clearing writes NoSelectedDestination back, and
 * hasSelectedDestination checks the type of the relay's current value.
 */
package app.places

import app.navigation6.SelectedDestinationSource
import com.aldenor.torvoza.contract.SolteTecSelectedDestination
import io.reactivex.Observable
import com.jakewharton.rxrelay2.BehaviorRelay

class SelectedDestinationRepository
    : SelectedDestinationSource {

    private val selectedDestinationSubject: BehaviorRelay<SolteTecSelectedDestination> =
        BehaviorRelay.createDefault(SolteTecSelectedDestination.NoSelectedDestination)

    override fun observe(): Observable<SolteTecSelectedDestination> =
        selectedDestinationSubject.hide()

    fun clearSelectedDestination() {
        setSelectedDestination(SolteTecSelectedDestination.NoSelectedDestination)
    }

    // True only for the SelectedDestination subtype, so both the initial state and the cleared
    // state return false.
    fun hasSelectedDestination(): Boolean =
        selectedDestinationSubject.value is SolteTecSelectedDestination.SelectedDestination

    fun setSelectedDestination(destination: SolteTecSelectedDestination) {
        selectedDestinationSubject.accept(destination)
    }
}
