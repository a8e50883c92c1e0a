/*
 * Holds one slider value as a replayable stream: writers push through setValue or reset, and
 * observers get the latest value when they subscribe.
 */
package slider.state

import io.reactivex.Observable
import com.jakewharton.rxrelay2.BehaviorRelay

class SliderValueStore {

    // ---------------------------------------------------------------------------------------------
    // -- Attributes --
    // ---------------------------------------------------------------------------------------------

    private val valueSubject: BehaviorRelay<Double> = BehaviorRelay.createDefault(0.0)

    // ---------------------------------------------------------------------------------------------
    // -- Functionality --
    // ---------------------------------------------------------------------------------------------

    fun reset() = valueSubject.accept(0.0)

    /**
     * hide() exposes only the Observable, so subscribers cannot push values into the relay.
     */
    fun observeValue(): Observable<Double> = valueSubject.hide()

    /**
     * Any double is accepted as is; no range is enforced.
     */
    fun setValue(offset: Double) {
        valueSubject.accept(offset)
    }

}
