/*
 * Reads the rider's rental history from the repository on the io scheduler, either as numbered
 * pages of 20 rides or as the first N rides turned into list rows by the injected mapper.
 */
package rentalhistoryimpl

import app.schedulers.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.Single
import mapping.DataMapper
import rental.history.RentalHistory
import rental.history.RentalHistoryItem
import rental.history.RentalHistoryWithPagination
import rentalhistoryrepository.RentalHistoryRepository

class RentalHistoryUseCase(
    private val repository: RentalHistoryRepository,
    private val mapper: DataMapper<List<RentalHistory>, List<RentalHistoryItem>>,
    private val schedulerProvider: SchedulerProvider
) : rentalhistorydomain.RentalHistoryUseCase {

    override fun fetchRentalHistory(pageNumber: Int): Observable<RentalHistoryWithPagination> =
        repository.fetchRentalHistory(pageNumber, PAGE_SIZE)
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Asks for page 1 with limit as its size, so the newest limit rides, and keeps only the first
     * emission; a source that completes without one yields an empty list.
     */
    override fun getHistory(limit: Int): Single<List<RentalHistoryItem>> =
        repository.fetchRentalHistory(1, limit)
            .map { toItems(it.data) }
            .first(emptyList())
            .subscribeOn(schedulerProvider.ioScheduler)

    override fun toItems(rides: List<RentalHistory>): List<RentalHistoryItem> = mapper.map(rides)

    companion object {
        const val PAGE_SIZE = 20
    }
}
