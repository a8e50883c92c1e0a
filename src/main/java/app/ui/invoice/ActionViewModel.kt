/*
 * Shows one unpaid invoice. Ids pushed into invoiceIdSubject are looked up through
 * UnpaidInvoiceUseCase, and the result fills data-binding properties for date, cost, description
 * and the multiple-invoices flag. The lookup subscription lives only between resume and pause, so
 * ids sent while paused are dropped by the relay. The navigation methods forward PaymentState
 * events or open the preselection dialog through the router.
 */
package app.ui.invoice

import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.navigation5.NavigationController
import app.payment.unpaid.UnpaidInvoiceUseCase
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.pricing.parse.toDateString
import app.resources.ResourceIds
import app.ui.BaseViewModel
import com.aldenor.app.BR
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.android.schedulers.AndroidSchedulers
import destinations.PreselectionDestination
import purchase.Purchase
import unpaidinvoice.flow.PaymentState

class ActionViewModel(
    private val unpaidInvoiceUseCase: UnpaidInvoiceUseCase,
    private val resourceProvider: ResourceProvider,
    private val idlingResourceManager: IdlingResourceManager,
    private val router: NavigationController,
) : BaseViewModel() {

    /**
     * Callers push invoice ids here. PublishRelay never replays, so an id must be sent after
     * onViewResumed to be shown.
     */
    val invoiceIdSubject = PublishRelay.create<String>()

    /**
     * Each backing property notifies the binding layer under its BR id whenever the delegated var
     * below is assigned.
     */
    private val dateValue = createBindableProperty<String, ActionViewModel>("", BR.date)
    private val costValue = createBindableProperty<String, ActionViewModel>("", BR.cost)
    private val descriptionValue = createBindableProperty<String, ActionViewModel>("", BR.description)
    private val hasMultipleInvoicesValue = createBindableProperty<Boolean, ActionViewModel>(false, BR.hasMultipleInvoices)

    var date by dateValue
    var cost by costValue
    var description by descriptionValue
    var hasMultipleInvoices by hasMultipleInvoicesValue

    fun navigateBack() {
        // Going back sends the map state with no preselection; closing sends Empty instead.
        sendNavigationEvent(PaymentState.Map(null))
    }

    fun showDialog() {
        router.navigateTo(PreselectionDestination(), true)
    }

    fun closeScreen() {
        sendNavigationEvent(PaymentState.Empty)
    }

    /**
     * The description depends only on hasMultiple and picks one of two string resources, while
     * date and cost come straight from the invoice.
     */
    private fun bindInvoice(invoice: Purchase, hasMultiple: Boolean) {
        date = invoice.date.toDateString()
        cost = invoice.costWithCurrency
        description = if (hasMultiple) {
            resourceProvider.getString(ResourceIds.multipleUnpaidInvoicesDescription)
        } else {
            resourceProvider.getString(ResourceIds.singleUnpaidInvoiceDescription)
        }
    }

    /**
     * Each resume builds a fresh subscription that disposeOnPause tears down, so the lookup starts
     * again on the next resume.
     */
    override fun onViewResumed() {
        super.onViewResumed()

        invoiceIdSubject
                .flatMapMaybe { id ->
                    unpaidInvoiceUseCase.findInvoiceById(id)
                            .toMaybe()
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError {
                                timber.log.Timber.d(it)
                                hasMultipleInvoices = false
                            }
                            .onErrorComplete()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ invoice ->
                    hasMultipleInvoices = invoice.hasMultipleInvoices
                    bindInvoice(invoice.invoice, invoice.hasMultipleInvoices)

                    // Signals the idling manager only after a successful bind, since failed
                    // lookups complete before reaching this point.
                    idlingResourceManager.onIdle(IdleType.UnpaidInvoiceLoaded)
                }, {
                    timber.log.Timber.d(it)
                    hasMultipleInvoices = false
                }).disposeOnPause()
    }
}
