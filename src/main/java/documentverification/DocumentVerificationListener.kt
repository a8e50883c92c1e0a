package documentverification

/**
 * Told how a document verification started from the map ended.
 */
interface DocumentVerificationListener {
    fun onVerificationFailed()

    fun onVerificationSucceeded()
}
