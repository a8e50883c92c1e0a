package rentals

import io.reactivex.Single
import rental.history.RentalHistoryItem

/**
 * The rider's past rentals, newest first, at most [limit] of them. The rental history's use case
 * (part 11) implements it; not in the build yet.
 */
interface RentalHistoryUseCase {
    fun getHistory(limit: Int): Single<List<RentalHistoryItem>>
}
