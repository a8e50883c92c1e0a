package rentalhistorydomain

/** The rental history module's name for the invoice use case that `InvoiceRepository` implements. */
typealias RentalHistoryFeatureGate = invoices.InvoiceUseCase
