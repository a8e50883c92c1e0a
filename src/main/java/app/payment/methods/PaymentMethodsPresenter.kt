/*
 * Loads saved payment details and linked cards together and turns them into a flat list of
 * headings and payment rows, which is pushed as a copy through the itemsSource relay. If both
 * sources are empty, or loading fails, it navigates to the method selector instead. Tapping a
 * payment row marks it as loading, asks the use case to select it, and reloads the whole list
 * afterwards. Each resume starts a load and listens on refreshSubject for reloads; these
 * subscriptions are disposed on pause.
 */
package app.payment.methods

import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.navigation5.NavigationController
import app.payment.contract.cardBrandLabelRes
import app.payment.PaymentMethodUseCase
import app.tracking.DrateZoAnalyticsTracker
import linkedcards.LinkedCardsProvider
import app.paymentlist.ListItem
import app.resources.IconDrawables
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.resources2.emitUnit
import app.result.SingleLiveEvent
import app.result.subscribeSingle
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.rxkotlin.Singles
import list.ListViewModel
import payment.destination.PaymentDestination.PaymentMethodSelectorDestination
import payment.destination.ZalvaNorDestination
import payment3.PaymentDetail
import payment3.toLabel
import results.CarrierLookupResult
import results.toErrorMessage
import timber.log.Timber

internal class PaymentMethodsPresenter(
    private val resourceProvider: ResourceProvider,
    private val paymentMethodUseCase: PaymentMethodUseCase,
    private val paymentTracker: DrateZoAnalyticsTracker,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val schedulerProvider: SchedulerProvider,
    private val router: NavigationController,
    private val getZalvoNoCardsForStoredPhoneNumbersUseCase: LinkedCardsProvider
) : BaseViewModel(), ListViewModel {

    private val items = ArrayList<ListItem>()
    /**
     * Holds the last loaded result and is false before the first load; onTitleClicked passes it on.
     */
    private var noPaymentMethods: Boolean = false
    val itemsSource: ItemsSource = DefaultItemsSource()
    val refreshSubject = PublishRelay.create<Unit>()
    val failureSubject = PublishRelay.create<Unit>()
    val selectedIdSubject = SingleLiveEvent<String>()

    /**
     * Picks the heading text: a count of 2 or more gives the plural, and 1 gives the singular.
     * buildItems only calls this with a non-empty list.
     */
    private fun getCardCountLabel(paymentMethodCount: Int): String = resourceProvider.getString(
        when {
            paymentMethodCount > 1 -> ResourceIds.paymentMethodsHeadingPlural
            else -> ResourceIds.paymentMethodsHeadingSingular
        }
    )

    /**
     * Lookup errors are logged and replaced by an empty list, so the zip still emits and saved
     * payment details still show when only the linked-card lookup fails.
     */
    private fun loadZalvoNoCards() =
        getZalvoNoCardsForStoredPhoneNumbersUseCase.getLinkedCards()
            .onErrorReturn { error ->
                Timber.d(error)
                emptyList<CarrierLookupResult>()
            }

    /**
     * Passes the flag from the last completed load, so it is false if no load has finished yet.
     */
    override fun onTitleClicked() {
        paymentTracker.trackAddCardClicked()
        router.navigateTo(PaymentMethodSelectorDestination(noPaymentMethods))
    }

    override fun onNavigationClicked() =
        router.navigateUp()

    private fun openCardDetails(carrierLookupResult: CarrierLookupResult, shouldNavigateToSingleNolCardDetails: Boolean) {
        router.navigateTo(ZalvaNorDestination(carrierLookupResult.nolCardNumber, carrierLookupResult.phoneNumber, carrierLookupResult.mobileCode, shouldNavigateToSingleNolCardDetails))
    }

    private fun publishPaymentId(paymentMethodId: String) {
        selectedIdSubject.setValue(paymentMethodId)
    }

    /**
     * Rebuilds the list from scratch in a fixed order: an optional heading, the payment rows,
     * another optional heading, then the linked-card rows. Payment rows start out not loading.
     * Their first action selects the method and their second publishes its id, which the fragment
     * turns into a delete dialog.
     */
    private fun buildItems(paymentDetails: List<PaymentDetail>, carrierLookupResults: List<CarrierLookupResult>) {
        items.clear()
        if (paymentDetails.isNotEmpty()) {
            items.add(ListItem.Heading(getCardCountLabel(paymentDetails.size)))
        }
        items.addAll(paymentDetails.map {
            ListItem.PaymentMethod(
                it.id, false,
                it.brand.cardBrandLabelRes(),
                it.toLabel(resourceProvider),
                it.brand.brandName,
                it.active,
                { selectPaymentMethod(it) },
                { publishPaymentId(it.id ) }
            )
        })
        if (carrierLookupResults.isNotEmpty()) {
            items.add(ListItem.Heading(resourceProvider.getString(ResourceIds.zalvoNoCardsHeading)))
        }
        // Linked-card rows are never active and use the Unknown brand. The card's error message is
        // their label, and EmptyAction is their first action, so only their second action does
        // anything.
        items.addAll(carrierLookupResults.map {
            ListItem.PaymentMethod(
                it.nolCardNumber, false,
                IconDrawables.zalvoNoCardIcon,
                it.toErrorMessage(resourceProvider),
                PaymentDetail.Brand.Unknown.brandName,
                false,
                EmptyAction,
                {
                    // True only when no other loaded card shares this card's phone number and
                    // mobile code. For example, two cards under the same number give a size of 2,
                    // so this is false.
                    val zalvoNoCardsForPhoneNumber = carrierLookupResults.filter { item ->
                        it.phoneNumber == item.phoneNumber && it.mobileCode == item.mobileCode
                    }.size == 1
                    openCardDetails(it, zalvoNoCardsForPhoneNumber)
                })
        })
        // A copy of the list is sent each time, not the mutable instance.
        itemsSource.items.accept(items.toList())
    }

    /**
     * The zip emits only after both sources succeed and handles the result on the main thread. A
     * failure of the payment details call lands in the error branch, which navigates with whatever
     * flag the previous load left.
     */
    private fun subscribeToPaymentMethods() {
        Singles.zip(paymentMethodUseCase.getPaymentDetails(), loadZalvoNoCards())
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({ list ->
                val hasNolCards = list.second.isNotEmpty()
                // Set before branching so that onTitleClicked later reports this load's result.
                noPaymentMethods = list.first.isEmpty()
                if(noPaymentMethods && !hasNolCards){
                    router.navigateTo(PaymentMethodSelectorDestination(noPaymentMethods))
                } else {
                    onPaymentMethodsLoaded(list.first, list.second)
                }
            }, {
                // TODO : show dialog that fails gracefully.
                router.navigateTo(PaymentMethodSelectorDestination(noPaymentMethods))
            }).disposeOnPause()
    }

    /**
     * A tap is ignored while any row is loading, so only one selection runs at a time.
     */
    private fun selectPaymentMethod(paymentDetail: PaymentDetail) {
        items.forEach {
            if (it is ListItem.PaymentMethod && it.isLoading) return
        }
        val previousActive = items.firstOrNull {
            it is ListItem.PaymentMethod && it.isActive
        } as? ListItem.PaymentMethod
        // Re-tapping the row that is already active does nothing.
        if (previousActive?.id == paymentDetail.id) return
        items.forEach {
            if (it is ListItem.PaymentMethod && it.id == paymentDetail.id) {
                // The row is replaced with a loading copy, and the updated list is emitted next so
                // the view shows its progress state.
                items[items.indexOf(it)] = it.copy(isLoading = true)
            }
        }
        itemsSource.items.accept(items.toList())
        // The brand of the previously active row is used for tracking, or Unknown if no row was
        // active.
        val previousBrand = previousActive?.brand ?: PaymentDetail.Brand.Unknown.brandName
        // doFinally reloads after either success or failure, and the rebuilt list replaces the
        // loading row with fresh state.
        paymentMethodUseCase.getPaymentMethodType(paymentDetail.id)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .doFinally {
                // Always refresh the contents
                subscribeToPaymentMethods()
            }
            .subscribe({
                paymentTracker.trackPaymentMethodSelected(it.brandName, previousBrand)
            }, {
                Timber.d(it)
                failureSubject.emitUnit()
                paymentTracker.trackPaymentMethodSelectionError(previousBrand)
            })
            .disposeOnPause()
    }

    /**
     * Subscriptions end on pause, so both the load and the refresh listener are set up again on
     * every resume.
     */
    override fun onViewResumed() {
        super.onViewResumed()
        subscribeToPaymentMethods()
        refreshSubject.subscribeSingle {
            subscribeToPaymentMethods()
        }.disposeOnPause()
    }

    private fun onPaymentMethodsLoaded(paymentDetails: List<PaymentDetail>, carrierLookupResults: List<CarrierLookupResult>) {
        buildItems(paymentDetails, carrierLookupResults)
        tierIdlingResourceManager.onIdle(IdleType.PaymentMethodsLoaded)
    }

    /**
     * A click handler that does nothing, used for the linked-card rows.
     */
    private object EmptyAction : () -> Unit {
        override fun invoke() {
        }
    }

    /**
     * PublishRelay does not replay, so a list reaches only the subscribers that are present when
     * it is emitted.
     */
    private class DefaultItemsSource : ItemsSource {
        private val subject = PublishRelay.create<List<ListItem>>()
        override val items: Relay<List<ListItem>>
            get() = subject
    }

    interface ItemsSource {
        val items: Relay<List<ListItem>>
    }
}
