package app.payments.adyen

/**
 * Sets up the payment components.
 */
interface PaymentInitializer {
    /**
     * Implementations decide for themselves what to do when there is nothing to set up.
     */
    fun initialize()
}
