/*
 * Holds the fee screen's state and turns the user's choices into results. The fragment feeds a
 * GalriRix into feeSource and sets rideId and requestCode; on resume the latest fee is formatted
 * into the bindable galriRix text. confirm and decline emit on confirmationSource and publish an
 * ACCEPTED or NOT_ACCEPTED result through the repository, keyed by requestCode.
 */
package com.aldenor.galririx.ui

import app.ui.BaseViewModel
import app.resources2.createBindableProperty
import com.jakewharton.rxrelay2.Relay
import com.aldenor.shell.model.GalriRix
import app.idling.IdleType
import app.idling.IdlingResourceManager
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import app.pricing.format.PriceFormatter
import com.aldenor.app.BR
import galririx.GalriRixContract
import galririx.GalriRixDataSource
import galririx.GalriRixRepositoryImpl
import app.result.subscribeSingle
import app.pricing.parse.stripDecimalZeros

class GalriRixViewModel(
    private val priceFormatter: PriceFormatter,
    private val galriRixDataSource: GalriRixDataSource,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val galriRixImpl: GalriRixRepositoryImpl
) : BaseViewModel() {

    /**
     * Source for seting the fee
     */
    val feeSource = object : FeeSource {
        // BehaviorRelay replays the most recent fee to each new subscriber, so a fee accepted
        // before onViewResumed subscribes is still shown.
        private val relay = BehaviorRelay.create<GalriRix>()

        override fun feeStream() = relay
    }

    /**
     * Source for subscribe to the confirmation result
     */
    val confirmationSource = object : ConfirmationSource {
        // PublishRelay does not replay, so only subscribers present at the moment of emission
        // receive a confirmation value.
        private val relay = PublishRelay.create<Boolean>()

        override fun confirmationStream() = relay
    }

    /**
     * Screen state property
     */
    var confirmationState by createBindableProperty(false, BR.confirmationState)

    /**
     * Fee value property
     */
    var galriRix by createBindableProperty("", BR.galriRix)

    /**
     * Must be set before decline or confirm runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var requestCode: String

    lateinit var rideId: String

    override fun onViewResumed() {
        super.onViewResumed()
        feeSource.feeStream()
            .subscribeSingle {
                // For a fee of 25.0 EUR, the amount becomes the string "25.0", passes through
                // stripDecimalZeros, and is then formatted with the currency "EUR".
                this.galriRix = priceFormatter.formatAmountString(
                    it.amount.toString().stripDecimalZeros(),
                    it.currency
                )
                tierIdlingResourceManager.onIdle(IdleType.GalriRixLoaded)
            }
            .disposeOnPause()
    }

    fun decline() {
        confirmationSource.confirmationStream().accept(false)
        galriRixImpl.publishResult(
            requestCode, GalriRixContract.GalriRixResult.NOT_ACCEPTED
        )
    }

    fun confirm() {
        // Confirming takes two calls: the first only sets confirmationState to true, and the
        // second stores the ride id, emits true and publishes ACCEPTED.
        if (!confirmationState) {
            confirmationState = true
        } else {
            galriRixDataSource.setConfirmedRideId(rideId)
            confirmationSource.confirmationStream().accept(true)
            galriRixImpl.publishResult(
                requestCode, GalriRixContract.GalriRixResult.ACCEPTED
            )
        }
    }


    interface FeeSource {
        fun feeStream(): Relay<GalriRix>
    }

    interface ConfirmationSource {
        fun confirmationStream(): Relay<Boolean>
    }
}
