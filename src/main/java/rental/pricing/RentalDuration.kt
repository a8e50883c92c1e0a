/*
 * Rental length choices: none chosen yet, or five or ten minutes, each with an already formatted
 * price.
 */
package rental.pricing

sealed interface RentalDuration {

    object Unspecified : RentalDuration

    data class FiveMinutes(
        val minutes: Int = 5,
        val formattedPrice: String
    ) : RentalDuration

    data class TenMinutes(
        val minutes: Int = 10,
        val formattedPrice: String
    ) : RentalDuration
}
