package results

/** The transaction a card payment runs under, or why none could be had. */
sealed class TransactionIdResult {
    data class Success(val id: String) : TransactionIdResult()

    data class Failure(val throwable: Throwable) : TransactionIdResult()
}
