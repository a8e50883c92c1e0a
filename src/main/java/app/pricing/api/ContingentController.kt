package app.pricing.api

import com.aldenor.shell.model.ActiveContingent
import nh.c_2

/**
 * Holds the active contingent and exposes close and rescan signals alongside the setters that
 * drive them.
 */
interface ContingentController {
    val closeSignal: c_2<Unit>
    val activeContingent: c_2<ActiveContingent>
    fun dismiss()
    fun setActiveContingent(contingent: ActiveContingent)

    val homeSelected: c_2<ActiveContingent>
    fun setHomeSelected(contingent: ActiveContingent)

    fun rescanAll()
    val rescanSignal: c_2<Unit>
}
