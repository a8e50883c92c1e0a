/*
 * Switches to the IO dispatcher and waits for the first emission of the customer fetch. It
 * requires that emission to be a TierResult.Success and returns the Boolean data it carries.
 */
package app.pelrozo

import app.coroutines.CoroutineDispatchers
import app.coroutines.singleToSuspendable
import app.customer.CustomerUseCase
import app.result.TierResult
import kotlinx.coroutines.withContext

class RefreshCustomerUseCaseImpl(
    private val customerUseCase: CustomerUseCase,
    private val dispatcherProvider: CoroutineDispatchers
) : RefreshCustomer {

    override suspend fun execute(): Boolean = withContext(dispatcherProvider.ioDispatcher()) {
        val result = customerUseCase.fetchCustomer().first(false).singleToSuspendable()
        // Any other result makes require throw an IllegalArgumentException, which reaches the
        // caller.
        require(result is TierResult.Success) { "TierResult should be a success" }
        result.data
    }
}
