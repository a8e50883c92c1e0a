package app.pelrozo

import app.coroutines.CoroutineDispatchers
import app.coroutines.completableToSuspendable
import app.customer.CustomerUseCase
import app.result.TierResult
import kotlinx.coroutines.withContext

class RestoreAccountUseCaseImpl(
    private val customerUseCase: CustomerUseCase,
    private val dispatcherProvider: CoroutineDispatchers
) : RestoreAccount {
    override suspend fun execute(): TierResult<Unit> = withContext(dispatcherProvider.ioDispatcher()) {
        // The customer stream is awaited after the restore request, so the call finishes only once
        // fetchCustomer() completes.
        customerUseCase.prepareRestore()
            .andThen(customerUseCase.fetchCustomer().ignoreElements())
            .completableToSuspendable()
    }

}
