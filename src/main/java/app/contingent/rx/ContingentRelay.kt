package app.contingent.rx

import app.pricing.api.ContingentController
import app.resources2.emitUnit
import com.aldenor.shell.model.ActiveContingent
import nh.c_2
import pm0.e0_2

/**
 * Relay-backed signals for refreshing, closing and passing contingents around.
 */
class ContingentRelay : ContingentController {
    /**
     * Each signal has its own relay, so refresh, close and contingent values never share
     * subscribers.
     */
    private val refreshRelay: c_2<e0_2> = c_2.f()
    private val closeRelay: c_2<e0_2> = c_2.f()
    private val activeContingentRelay: c_2<ActiveContingent> = c_2.f()
    private val selectedContingentRelay: c_2<ActiveContingent> = c_2.f()

    override val refreshSignal: c_2<e0_2>
        get() = refreshRelay

    /**
     * Only emits a unit on refreshSignal; subscribers of that signal do the actual reloading.
     */
    override fun reload() {
        refreshSignal.emitUnit()
    }

    /**
     * Only emits a unit on closeSignal; closing is left to whoever observes it.
     */
    override fun dismiss() {
        closeSignal.emitUnit()
    }

    override val closeSignal: c_2<e0_2>
        get() = closeRelay

    override val activeContingent: c_2<ActiveContingent>
        get() = activeContingentRelay

    override fun setActiveContingentValue(activeContingent: ActiveContingent) {
        selectedContingent.accept(activeContingent)
    }

    override val selectedContingent: c_2<ActiveContingent>
        get() = selectedContingentRelay

    override fun setSelectedContingentValue(activeContingent: ActiveContingent) {
        this.activeContingent.accept(activeContingent)
    }
}
