/*
 * Holds the current start mode and exposes it as navigator. Warm and cold marks also push a Unit
 * on actions so observers re-read the mode, while hot and reset change it silently.
 */
package app.lifecycle

import app.contract.ScreenContract
import app.resources2.emitUnit
import app.startmode.AppStartMode
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay

class AppStartTracker : ScreenContract, AppStartState {

    /**
     * BehaviorRelay replays its last Unit to late subscribers.
     */
    override val actions: Relay<Unit> = BehaviorRelay.create<Unit>()
    private var state: AppStartMode = AppStartMode.UNDEFINED
    override val navigator: AppStartMode
        get() = state

    override fun markWarm() {
        state = AppStartMode.WARM
        emitUpdate()
    }

    override fun markCold() {
        state = AppStartMode.COLD
        emitUpdate()
    }

    override fun markHot() {
        state = AppStartMode.HOT
    }

    fun emitUpdate() {
        actions.emitUnit()
    }

    override fun reset() {
        state = AppStartMode.UNDEFINED
    }
}
