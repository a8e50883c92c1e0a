/*
 * Runs a screen of unpaid invoices. On each resume it fetches the invoices, publishes them through
 * a behavior relay, and derives the bindable title, description and page text from the list size
 * and the selected index. A load can also open a pending deeplinked invoice. Navigation goes
 * either through sendNavigationEvent with a PaymentState or through the router. Subscriptions are
 * registered with disposeOnPause, so onViewResumed rebuilds them after every pause.
 */
package com.aldenor.unpaidinvoice.presentation.list

import app.ui.BaseViewModel
import com.aldenor.app.BR
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.resources2.emitUnit
import deeplink.DeepLinkRepository
import app.destination.Destination
import app.destination.NavigationEvent
import app.idling.IdleType
import app.idling.IdlingResourceManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import app.logging.Logger
import unpaidinvoice.flow.PaymentState
import purchase.Purchase
import app.resources.ResourceIds
import app.navigation5.NavigationController
import app.payment.unpaid.PaymentRetryTracker
import app.payment.unpaid.UnpaidInvoiceUseCase

internal class UnpaidInvoiceListViewModel(
    private val unpaidInvoiceUseCase: UnpaidInvoiceUseCase,
    private val deeplinkRepository: DeepLinkRepository,
    private val resourceProvider: ResourceProvider,
    private val idlingResourceManager: IdlingResourceManager,
    private val router: NavigationController,
    private val tracker: PaymentRetryTracker,
) : BaseViewModel() {

    var isLoading: Boolean by createBindableProperty(false, BR.isLoading)
    var hasMultipleInvoices: Boolean by createBindableProperty(false, BR.hasMultipleInvoices)
    var pageText: String by createBindableProperty("", BR.pageText)

    val selectedIndexHolder: SelectedIndexHolder = SelectedIndexStore()
    val listSubjects: ListSubjects = InvoiceListSubjects()

    var title: String by createBindableProperty("", BR.title)
    var description: String by createBindableProperty("", BR.description)

    fun triggerRetry() {
        listSubjects.loadTrigger.emitUnit()
    }

    fun trackScreenShown() {
        tracker.trackPaymentFailureExplanationPressed()
    }

    fun navigateBack() {
        sendNavigationEvent(PaymentState.Idle)
    }

    // Opens the invoice referenced by a pending deeplink if it is among the loaded ones.
    fun openPendingInvoice(list: List<Purchase>) {
        val targetId = deeplinkRepository.unpaidInvoiceId.orEmpty()
        val invoiceExists = list.any { it.id == targetId }
        if (invoiceExists) {
            // The id is cleared before navigating, so one deeplink opens its invoice only once,
            // even though every resume reloads the list.
            deeplinkRepository.unpaidInvoiceId = null
            sendNavigationEvent(PaymentState.InvoiceRequested(targetId))
        }
    }

    fun loadInvoices() {
        isLoading = true
        unpaidInvoiceUseCase.getUnpaidInvoices()
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { isLoading = false }
            .subscribe(
                {
                    // The pending invoice is opened before the list is published, so this
                    // navigation is requested before the count observers update the texts.
                    openPendingInvoice(it)
                    listSubjects.invoices.accept(it)
                },
                {
                    // On failure, the list is reset to empty so the count observers fall back to
                    // the single-invoice texts and a stale list is not kept.
                    Logger.d(it)
                    listSubjects.error.emitUnit()
                    listSubjects.invoices.accept(emptyList())
                },
                {
                    // The completion handler does the same as the error path: it signals an error
                    // and publishes an empty list.
                    listSubjects.error.emitUnit()
                    listSubjects.invoices.accept(emptyList())
                }
            )
            .disposeOnPause()
    }

    fun openHelpScreen() {
        router.navigateTo(
            NavigationEvent(
                Destination.RefreshDestination,
            ),
        )
    }

    fun observeInvoiceCount() {
        // The relay starts with an empty list, so this runs at once with size 0. Example: 3
        // invoices set hasMultipleInvoices to true and pass 3 into the plural title.
        listSubjects.invoices.map { it.size }.subscribe { size ->
            hasMultipleInvoices = size > 1
            if (size > 1) {
                title = resourceProvider.getStringWithArgs(ResourceIds.unpaidInvoicesTitle, size)
                description = resourceProvider.getString(ResourceIds.unpaidInvoicesDescription)
            } else {
                title = resourceProvider.getString(ResourceIds.unpaidInvoiceTitle)
                description = resourceProvider.getString(ResourceIds.unpaidInvoiceDescription)
            }
            // The idle signal fires after every text update, including the first one for the empty
            // default list.
            idlingResourceManager.onIdle(IdleType.UnpaidInvoiceLoaded)
        }.disposeOnPause()

        // The page text is shown 1-based. With selected index 0 and 4 invoices, the arguments are
        // 1 and 4.
        Observables.combineLatest(
            listSubjects.invoices.map { it.size },
            selectedIndexHolder.selectedIndex.hide().map { it + 1 },
        ).subscribe { (size, index) ->
            pageText = resourceProvider.getStringWithArgs(ResourceIds.unpaidInvoicePageIndicator, index, size)
        }.disposeOnPause()
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // Loading starts before the observers subscribe. Because invoices is a BehaviorRelay, the
        // late subscribers still receive its latest list.
        loadInvoices()
        observeInvoiceCount()
    }

    fun navigateToSelectedInvoice() {
        // take(1) reads the current list once. Example: a selected index of 2 yields the third
        // invoice's id.
        listSubjects.invoices
            .take(1)
            .map { it[selectedIndexHolder.selectedIndex.value ?: 1].id }
            .subscribe { invoiceId ->
                sendNavigationEvent(PaymentState.InvoiceRequested(invoiceId))
            }
            .disposeOnPause()
    }

    interface ListSubjects {
        val invoices: BehaviorRelay<List<Purchase>>
        val loadTrigger: PublishRelay<Unit>
        val error: PublishRelay<Unit>
    }

    private class InvoiceListSubjects : ListSubjects {
        override val loadTrigger: PublishRelay<Unit> = PublishRelay.create()
        /**
         * Starts as an empty list so that size-based observers always have a value.
         */
        override val invoices: BehaviorRelay<List<Purchase>> = BehaviorRelay.createDefault(emptyList())
        override val error: PublishRelay<Unit> = PublishRelay.create()
    }

    interface SelectedIndexHolder {
        val selectedIndex: BehaviorRelay<Int>
    }

    private class SelectedIndexStore : SelectedIndexHolder {
        /**
         * Index 0 is the first page.
         */
        override val selectedIndex: BehaviorRelay<Int> = BehaviorRelay.createDefault(0)
    }
}
