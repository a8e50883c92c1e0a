package rentalhistorydomain

import io.reactivex.Observable
import io.reactivex.Single
import rental.history.RentalHistoryItem
import rental.history.RentalHistoryWithPagination

/**
 * The rider's past rentals, newest first, one page at a time; a page with no rides emits nothing.
 */
interface RentalHistoryUseCase {
    fun fetchRentalHistory(pageNumber: Int = 1): Observable<RentalHistoryWithPagination>

    /** The first [limit] rides as list rows, with their section headers; none when the rider has no rides. */
    fun getHistory(limit: Int): Single<List<RentalHistoryItem>>

    /** The rows of all rides loaded so far. */
    fun toItems(rides: List<rental.history.RentalHistory>): List<RentalHistoryItem>
}
