package rentalhistorylist

import app.resources2.createBindableProperty
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import com.aldenor.app.BR
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import deeplink.DeepLinkRepository
import rental.history.RentalHistory
import rental.history.RentalHistoryItem
import rentalhistorydomain.RentalHistoryUseCase
import timber.log.Timber

/**
 * The rider's rental history list: loads it page by page and shows it with section headers. A
 * ride whose invoice the rider was sent here for (an unpaid invoice's id in the deep link
 * repository) is opened once it is loaded.
 */
class RentalHistoryPresenter(
    private val rentalHistoryUseCase: RentalHistoryUseCase,
    private val deepLinkRepository: DeepLinkRepository,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    var isLoading: Boolean by createBindableProperty(false, BR.isLoading)

    val items: BehaviorRelay<List<RentalHistoryItem>> = BehaviorRelay.createDefault(emptyList())
    val openRide: PublishRelay<RentalHistory> = PublishRelay.create()

    private val rides = mutableListOf<RentalHistory>()
    private var loadedPages = 0
    private var pages = 1

    val hasMorePages: Boolean
        get() = loadedPages < pages

    override fun onViewCreated() {
        super.onViewCreated()
        if (loadedPages == 0) loadNextPage()
    }

    fun loadNextPage() {
        if (isLoading || !hasMorePages) return
        val requested = loadedPages + 1
        rentalHistoryUseCase.fetchRentalHistory(requested)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .doOnSubscribe { isLoading = true }
            .doFinally { isLoading = false }
            .subscribe({ page ->
                loadedPages = page.pagination.page
                pages = page.pagination.pages
                rides.addAll(page.data)
                items.accept(rentalHistoryUseCase.toItems(rides))
                openPendingInvoice(page.data)
            }, {
                Timber.d(it)
                showErrorSnackBarRelay.accept(Pair(it.message.orEmpty(), false))
            }, {
                // A page with no rides completes without a value: the history has no more rides.
                if (loadedPages < requested) pages = loadedPages
            })
            .disposeOnDestroy()
    }

    private fun openPendingInvoice(loaded: List<RentalHistory>) {
        val invoiceId = deepLinkRepository.unpaidInvoiceId ?: return
        loaded.firstOrNull { it.invoice?.id == invoiceId }?.let {
            deepLinkRepository.unpaidInvoiceId = null
            openRide.accept(it)
        }
    }
}
