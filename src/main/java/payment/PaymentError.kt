package payment

/**
 * Why a payment step failed on the device: the card could not be encrypted, or the payment
 * provider's screen came back without a result.
 */
sealed class PaymentError(cause: Throwable? = null) : Exception(cause) {

    sealed class Encryption(cause: Throwable?) : PaymentError(cause) {
        class Failure(cause: Throwable) : Encryption(cause)
    }

    sealed class Cancellation(cause: Throwable? = null) : PaymentError(cause) {
        class FetchConfigurationFailure(cause: Throwable?) : Cancellation(cause)
        object AuthorizationRefusal : Cancellation()
        object ActionComponentDataIsNull : Cancellation()
        object WrapperInitializationFailure : Cancellation()
    }
}
