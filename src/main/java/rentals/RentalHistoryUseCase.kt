package rentals

/** The name that the rider stats and support chat give the rental history use case. */
typealias RentalHistoryUseCase = rentalhistorydomain.RentalHistoryUseCase
