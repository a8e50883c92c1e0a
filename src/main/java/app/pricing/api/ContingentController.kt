package app.pricing.api

import com.aldenor.shell.model.ActiveContingent
import com.jakewharton.rxrelay2.PublishRelay

/**
 * Holds the active contingent and exposes close and refresh signals alongside the setters that
 * drive them.
 */
interface ContingentController {
    val closeSignal: PublishRelay<Unit>
    val activeContingent: PublishRelay<ActiveContingent>
    fun dismiss()
    fun setActiveContingent(contingent: ActiveContingent)

    val selectedContingent: PublishRelay<ActiveContingent>
    fun setSelectedContingent(contingent: ActiveContingent)

    fun reload()
    val refreshSignal: PublishRelay<Unit>
}
