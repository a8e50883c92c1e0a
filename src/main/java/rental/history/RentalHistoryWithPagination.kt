/*
 * One page of rental history entries together with its page, pages and count values.
 */
package rental.history

data class RentalHistoryWithPagination(
    val pagination: RentalHistoryWithPagination.Pagination,
    val data: List<RentalHistory>
) {
    data class Pagination(val page: Int, val pages: Int, val count: Int)
}
