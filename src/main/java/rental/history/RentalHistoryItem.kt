/*
 * Sealed, serializable base for history list rows such as rentals and section headers.
 */
package rental.history

import java.io.Serializable

sealed class RentalHistoryItem : Serializable {
    enum class RentalYearGroup {
        THIS_YEAR, OTHER_YEAR
    }
}
