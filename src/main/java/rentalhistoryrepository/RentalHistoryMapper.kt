package rentalhistoryrepository

import mapping.DataMapper
import org.joda.time.DateTime
import rental.history.RentalHistory
import rental.history.RentalHistoryItem
import rental.history.RentalHistorySectionHeader

/**
 * Turns rides, newest first, into list rows: a section header before each month's rides, its
 * label the month for this year's rides ([RentalHistoryItem.RentalYearGroup.THIS_YEAR]) and month
 * and year for older ones.
 */
class RentalHistoryMapper : DataMapper<List<RentalHistory>, List<RentalHistoryItem>> {

    override fun map(input: List<RentalHistory>): List<RentalHistoryItem> {
        val thisYear = DateTime.now().year
        val items = mutableListOf<RentalHistoryItem>()
        var lastLabel: String? = null
        input.forEach { ride ->
            val group = if (ride.startedAt.year == thisYear) {
                RentalHistoryItem.RentalYearGroup.THIS_YEAR
            } else {
                RentalHistoryItem.RentalYearGroup.OTHER_YEAR
            }
            val label = when (group) {
                RentalHistoryItem.RentalYearGroup.THIS_YEAR -> ride.startedAt.monthOfYear().asText
                RentalHistoryItem.RentalYearGroup.OTHER_YEAR ->
                    "${ride.startedAt.monthOfYear().asText} ${ride.startedAt.year().asText}"
            }
            if (label != lastLabel) {
                items.add(RentalHistorySectionHeader(label))
                lastLabel = label
            }
            items.add(ride)
        }
        return items
    }
}
