package payment

/**
 * Interface that provides a method to check whether user has payment method or not.
 */

interface HasPaymentMethodUseCase {

    /**
     * Gets a boolean value indicating if the user has a payment method or not.
     */
    suspend fun execute(): Boolean
}
