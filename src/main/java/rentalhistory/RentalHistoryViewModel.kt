/*
 * Holds the state and event streams behind the rental history sheet. The fragment pushes a
 * RentalHistory into rentalHistorySource, and while resumed this model reads it to set
 * isUnpaidInvoicesEnabled. downloadInvoice sets isLoading around an invoice fetch and reports the
 * result through invoiceEvents, which the fragment turns into a share chooser or a snackbar.
 * openRentalHistory stores the invoice id in the deep-link repository before it navigates.
 */
package rentalhistory

import analytics.RentalHistoryMapper
import android.net.Uri
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.navigation5.NavigationController
import app.resources2.createBindableProperty
import app.resources2.emitUnit
import app.ride.nav.NoOpRideNavigator
import app.ride.nav.RideDestination
import app.ride.nav.RideNavigator
import app.ui.BaseViewModel
import com.aldenor.app.BR
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import deeplink.DeepLinkRepository
import invoices.InvoiceUseCase
import rental.history.RentalHistory
import timber.log.Timber

class RentalHistoryViewModel(
    private val deeplinkRepository: DeepLinkRepository,
    private val invoiceUseCase: InvoiceUseCase,
    private val tracker: RentalHistoryMapper,
    private val unpaidInvoiceTrackerContract: RideNavigator,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val router: NavigationController,
) :
    BaseViewModel() {
    /**
     * Each property is created with a BR id, so the bound layout can refresh when the value
     * changes.
     */
    var isLoading: Boolean by createBindableProperty(false, BR.isLoading)
    var isUnpaidInvoicesEnabled: Boolean by createBindableProperty(false, BR.isUnpaidInvoicesEnabled)

    val rentalHistorySource: RentalHistorySource = RentalHistorySourceImpl()
    val invoiceEvents: InvoiceEvents = InvoiceEventsImpl()

    override fun onViewResumed() {
        super.onViewResumed()
        // A new subscription is made on each resume, so a history accepted before this point is
        // not seen.
        rentalHistorySource.subject.subscribe({
            // A history with no invoice, or a null retry flag, turns unpaid invoices off.
            isUnpaidInvoicesEnabled = it.invoice?.isRetryAble ?: false
            tierIdlingResourceManager.onIdle(IdleType.FeatureToggleLoaded)
        }, { Timber.d(it) }).disposeOnPause()
    }

    fun downloadInvoice(id: String, name: String, vehicleCode: String) {
        // isLoading is set when the fetch is subscribed and cleared on both success and error, so
        // the spinner never stays on after a result.
        invoiceUseCase.fetchInvoiceUri(tripId = id, filename = name)
            .doOnSubscribe { isLoading = true }
            .subscribe(
                {
                    tracker.trackInvoiceDownload(vehicleCode)
                    isLoading = false
                    // The pair holds the file name and the fetched URI; the fragment uses the name
                    // in the chooser title and the URI as the stream.
                    invoiceEvents.shareEvents.accept(Pair(name, it))
                },
                {
                    invoiceEvents.snackbarEvents.emitUnit()
                    isLoading = false
                    Timber.d(it)
                })
            .disposeOnDestroy()
    }

    fun emitRefresh() {
        invoiceEvents.refreshEvents.emitUnit()
    }

    fun openRentalHistory(invoiceId: String) {
        // The id is written before either navigation call, so it is already stored when those
        // calls run.
        deeplinkRepository.unpaidInvoiceId = invoiceId
        router.navigateTo(NoOpRideNavigator)
        unpaidInvoiceTrackerContract.navigateTo(RideDestination.RentalHistory)
    }

    interface RentalHistorySource {
        val subject: PublishRelay<RentalHistory>
    }

    class RentalHistorySourceImpl : RentalHistorySource {
        override val subject: PublishRelay<RentalHistory> = PublishRelay.create()
    }

    /**
     * Views see plain Relay types, while the implementation below backs each stream with a
     * non-replaying PublishRelay.
     */
    interface InvoiceEvents {
        val refreshEvents: Relay<Unit>
        val shareEvents: Relay<Pair<String, Uri>>
        val snackbarEvents: Relay<Unit>
    }

    class InvoiceEventsImpl : InvoiceEvents {
        override val refreshEvents: PublishRelay<Unit> = PublishRelay.create()
        override val snackbarEvents: PublishRelay<Unit> = PublishRelay.create()
        override val shareEvents: PublishRelay<Pair<String, Uri>> = PublishRelay.create()
    }
}
