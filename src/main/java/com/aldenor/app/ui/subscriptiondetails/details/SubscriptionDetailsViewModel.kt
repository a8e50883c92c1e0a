/*
 * Drives the subscription details screen. Each resume loads the subscriptions and shows the first
 * active one in the bound fields, or sends RefreshEvent when none is active. onCancelClicked emits
 * the shown id on openCancelConfirmed. An id pushed back into cancelSubscription is cancelled and
 * the list is reloaded, and that subscription's endDate goes out as RentalEndDateEvent. Failures
 * in both the load and the cancel go to subscriptionError.
 */
package com.aldenor.app.ui.subscriptiondetails.details

import androidx.databinding.ObservableField
import app.article.Subscription
import app.pricing.api.SubscriptionRepository
import app.pricing.format.PriceFormatter
import app.pricing.parse.toDateString
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import com.aldenor.app.R
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * The rider's active subscription (SubscriptionDetailsFragment): its name, price and renewal or end date; asks for
 * the cancel confirmation, cancels the subscription the confirmation hands back and then sends its end date; with
 * no active subscription the screen is closed.
 */
class SubscriptionDetailsViewModel(
    private val subscriptionRepository: SubscriptionRepository,
    private val priceFormatter: PriceFormatter,
    private val resourceProvider: ResourceProvider,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    val details = ObservableField<String>()
    val price = ObservableField<String>()
    val renewal = ObservableField<String>()

    /**
     * Null until show runs, so a cancel click before the first load emits nothing.
     */
    private var subscriptionId: String? = null
    private val cancelSubscription = PublishRelay.create<String>()
    private val openCancelConfirmed = PublishRelay.create<String>()
    private val subscriptionError = PublishRelay.create<Throwable>()

    fun cancelSubscription(): Relay<String> = cancelSubscription

    fun openCancelConfirmed(): Observable<String> = openCancelConfirmed

    fun subscriptionError(): Observable<Throwable> = subscriptionError

    override fun onViewCreated() {
        // Subscribed once per view creation; there is no distinct filter, so the same id pushed
        // twice is cancelled twice.
        disposeOnDestroy(cancelSubscription.subscribe(::cancel))
    }

    override fun onViewResumed() {
        disposeOnPause(
            subscriptionRepository.getSubscriptions()
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe({ subscriptions ->
                    val subscription = subscriptions.firstOrNull { it.isActive }
                    // Picks the first active subscription in list order; an empty list also counts
                    // as none.
                    if (subscription == null) navigator.onNext(AppNavigationEvent.RefreshEvent) else show(subscription)
                }, subscriptionError::accept)
        )
    }

    fun onCancelClicked() {
        subscriptionId?.let(openCancelConfirmed::accept)
    }

    fun onPaymentClicked() {
        navigator.onNext(AppNavigationEvent.OpenSettingsEvent)
    }

    private fun show(subscription: Subscription) {
        // Stored so that a later cancel click refers to the subscription now shown.
        subscriptionId = subscription.id
        details.set(subscription.details)
        price.set(priceFormatter.formatAmountString(subscription.cost, subscription.currency))
        // endDate wins over nextRenewal, so a subscription with both shows the end text; with
        // neither, renewal is set to null.
        renewal.set(
            subscription.endDate?.let { resourceProvider.getStringWithArgs(R.string.subscription_details_ends, it.toDateString()) }
                ?: subscription.nextRenewal?.let {
                    resourceProvider.getStringWithArgs(R.string.subscription_details_renews, it.toDateString())
                }
        )
    }

    /**
     * The cancel completes first, then the fresh list is read. If the subscription is gone or has
     * no endDate, nothing navigates.
     */
    private fun cancel(subscriptionId: String) {
        disposeOnDestroy(
            subscriptionRepository.cancelSubscription(subscriptionId)
                .andThen(subscriptionRepository.getSubscriptions())
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe({ subscriptions ->
                    subscriptions.firstOrNull { it.id == subscriptionId }?.endDate
                        ?.let { navigator.onNext(AppNavigationEvent.RentalEndDateEvent(it)) }
                }, subscriptionError::accept)
        )
    }
}
