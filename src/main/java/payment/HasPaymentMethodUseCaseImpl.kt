/*
 * Answers whether the customer has a payment method. It reads one customer status on the IO
 * dispatcher and compares its registration stage with HasPaymentMethod.
 */
package payment

import app.coroutines.CoroutineDispatchers
import app.coroutines.singleToSuspendable
import app.customer.CustomerUseCase
import app.logging.Logger
import app.result.TierResult
import kotlinx.coroutines.withContext

internal class HasPaymentMethodUseCaseImpl(
    private val customerUseCase: CustomerUseCase,
    private val dispatcherProvider: CoroutineDispatchers,
) : HasPaymentMethodUseCase {

    override suspend fun execute() = withContext(dispatcherProvider.ioDispatcher()) {
        runCatching {
            val result = customerUseCase.customerStatus.singleToSuspendable()
            // A non-success status throws here, so it reaches getOrElse, is logged and yields
            // false like any other failure.
            require(result is TierResult.Success) { "TierResult should be a success" }
            result.data
        }.map {
            it == CustomerUseCase.RegistrationStage.HasPaymentMethod
        }.getOrElse { error ->
            Logger.error("Failed to check if payment method exist.", error)
            false
        }
    }
}
