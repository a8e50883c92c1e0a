/*
 * Passes rental history page requests straight to the data source, adding no caching, threading or
 * mapping.
 */
package rentalhistoryrepository

import com.aldenor.rentalhistory.data.RentalHistoryDataSource
import io.reactivex.Observable
import rental.history.RentalHistoryWithPagination

class RentalHistoryRepository(private val dataSource: RentalHistoryDataSource) {

    fun fetchRentalHistory(pageNumber: Int, pageSize: Int): Observable<RentalHistoryWithPagination> =
        dataSource.fetchRentalHistory(pageNumber, pageSize)
}
