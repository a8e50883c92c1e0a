package mappers

import app.pricing.format.PriceFormatter
import com.aldenor.rentalhistory.data.dto.RentalHistoryAttributesDTO
import com.aldenor.shell.network.api.dto.platform.ResponseList
import rental.history.RentalHistoryWithPagination

/**
 * One page of the ride history: the rides with their invoices, and the page counts of the
 * response's meta (none given counts as this one page).
 */
internal fun ResponseList<RentalHistoryAttributesDTO>.toRentalHistoryWithPagination(
    priceFormatter: PriceFormatter
): RentalHistoryWithPagination {
    val rides = data.orEmpty().mapNotNull { it.attributes?.toRentalHistory(priceFormatter) }
    val pagination = meta?.pagination
    return RentalHistoryWithPagination(
        pagination = RentalHistoryWithPagination.Pagination(
            page = pagination?.page ?: 1,
            pages = pagination?.pages ?: 1,
            count = pagination?.count ?: rides.size
        ),
        data = rides
    )
}
