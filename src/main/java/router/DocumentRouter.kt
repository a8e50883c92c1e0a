package router

/**
 * Told how a document verification ended; the screen that opened it provides one in its scope.
 */
interface DocumentRouter {
    fun onVerificationSucceeded()

    fun onVerificationFailed()
}
