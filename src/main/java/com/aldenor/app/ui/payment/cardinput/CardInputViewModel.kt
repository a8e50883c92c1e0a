package com.aldenor.app.ui.payment.cardinput

import androidx.databinding.ObservableBoolean
import app.payment.state.PaymentBannerType
import app.schedulers.SchedulerProvider
import com.aldenor.app.datasource.PaymentApiDataSource
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.payment.contract.model.PaymentUserSource
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.stripe.android.model.CardParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import io.reactivex.Observable

/**
 * The card entry (CardInputFragment): a valid card enables the submit button; submitting asks the platform for a
 * Stripe setup intent and hands the screen its confirmation, which the screen runs with Stripe; a confirmed setup
 * is registered as the rider's payment method, and the screen then leaves as the rider's [PaymentUserSource] tells.
 */
class CardInputViewModel internal constructor(
    private val paymentApiDataSource: PaymentApiDataSource,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    inner class CardActions {
        private val cardValid = BehaviorRelay.createDefault(false)

        fun cardValid(): Relay<Boolean> = cardValid

        fun confirmSetup(setupIntentId: String, paymentMethodId: String) {
            disposeOnDestroy(
                paymentApiDataSource.addStripeScaPayment(setupIntentId, paymentMethodId)
                    .observeOn(schedulerProvider.mainThreadScheduler)
                    .subscribe({ navigator.onNext(exitEvent()) }, { fail() })
            )
        }

        internal fun validity(): Observable<Boolean> = cardValid
    }

    class Output(
        private val cardInputEnabled: Observable<Boolean>,
        private val errors: Observable<PaymentBannerType>,
        private val cardPayment: Observable<ConfirmSetupIntentParams>
    ) {
        fun isCardInputEnabled() = cardInputEnabled
        fun showErrors() = errors
        fun startCardPayment() = cardPayment
    }

    private val cardInputEnabled = BehaviorRelay.createDefault(true)
    private val errors = PublishRelay.create<PaymentBannerType>()
    private val cardPayment = PublishRelay.create<ConfirmSetupIntentParams>()

    val cardActions = CardActions()
    val output = Output(cardInputEnabled, errors, cardPayment)

    /** The submit button's state: a complete card that is not being submitted. */
    val isSubmitEnabled = ObservableBoolean(false)

    private var paymentInfo = PaymentUserSource.DEFAULT

    override fun onViewCreated() {
        disposeOnDestroy(
            Observable.combineLatest(cardActions.validity(), cardInputEnabled) { valid, enabled -> valid && enabled }
                .subscribe(isSubmitEnabled::set)
        )
    }

    fun setPaymentInfo(paymentInfo: PaymentUserSource) {
        this.paymentInfo = paymentInfo
    }

    fun submitCardParams(cardParams: CardParams?) {
        if (cardParams == null) {
            errors.accept(PaymentBannerType.CREDIT_CARD_GENERAL)
            return
        }
        cardInputEnabled.accept(false)
        disposeOnDestroy(
            paymentApiDataSource.fetchClientSecret()
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe({ clientSecret ->
                    cardPayment.accept(
                        ConfirmSetupIntentParams.create(PaymentMethodCreateParams.createCard(cardParams), clientSecret)
                    )
                }, { fail() })
        )
    }

    private fun fail() {
        cardInputEnabled.accept(true)
        errors.accept(PaymentBannerType.CREDIT_CARD_GENERAL)
    }

    /**
     * A rider signing up goes on to the map (told the deposit first), one who came from the map back to it, one
     * from the shop back there; else the card list.
     */
    private fun exitEvent(): AppNavigationEvent = when (paymentInfo) {
        PaymentUserSource.SIGNUP -> AppNavigationEvent.SetFlagEvent(true)
        PaymentUserSource.MAP -> AppNavigationEvent.PreselectionResultEvent(null)
        PaymentUserSource.SHOP -> AppNavigationEvent.RefreshEvent
        PaymentUserSource.DEFAULT -> AppNavigationEvent.SetFlagEvent(false)
    }
}
