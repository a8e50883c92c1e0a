/*
 * Implements the contingent controller with four PublishRelays: reload and dismiss call emitUnit
 * on the refresh and close relays, and the two setters push a contingent to the active or selected
 * relay. A PublishRelay stores no value, so only subscribers present at emission time receive it
 * and a late subscriber misses earlier events.
 */
package app.contingent.rx

import app.pricing.api.ContingentController
import app.resources2.emitUnit
import com.aldenor.shell.model.ActiveContingent
import com.jakewharton.rxrelay2.PublishRelay

/**
 * Relay-backed signals for refreshing, closing and passing contingents around.
 */
class ContingentRelay : ContingentController {
    /**
     * Each relay is created once per instance, so every read of the matching property returns the
     * same stream and all subscribers share it.
     */
    private val refreshRelay: PublishRelay<Unit> = PublishRelay.create()
    private val closeRelay: PublishRelay<Unit> = PublishRelay.create()
    private val activeContingentRelay: PublishRelay<ActiveContingent> = PublishRelay.create()
    private val selectedContingentRelay: PublishRelay<ActiveContingent> = PublishRelay.create()

    override val refreshSignal: PublishRelay<Unit>
        get() = refreshRelay

    override fun reload() {
        refreshSignal.emitUnit()
    }

    override fun dismiss() {
        closeSignal.emitUnit()
    }

    override val closeSignal: PublishRelay<Unit>
        get() = closeRelay

    override val activeContingent: PublishRelay<ActiveContingent>
        get() = activeContingentRelay

    /**
     * Goes through the overridden property, which returns the same relay as the backing field.
     */
    override fun setActiveContingent(activeContingent: ActiveContingent) {
        this.activeContingent.accept(activeContingent)
    }

    override val selectedContingent: PublishRelay<ActiveContingent>
        get() = selectedContingentRelay

    override fun setSelectedContingent(activeContingent: ActiveContingent) {
        selectedContingent.accept(activeContingent)
    }
}
