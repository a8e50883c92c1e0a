package results

/** How a transit card operation ended: done, or failed with the SDK's error code (when it gave one) and a message. */
sealed class OperationResult {
    object Success : OperationResult()

    data class Failure(val code: String?, val message: String) : OperationResult()
}
