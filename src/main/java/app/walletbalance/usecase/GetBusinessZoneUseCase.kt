/*
 * Resolves the business zone ID on the IO dispatcher by reading the current zone selection and
 * turning it into the selected zone's parent ID.
 */
package app.walletbalance.usecase

import app.coroutines.CoroutineDispatchers
import app.coroutines.singleToSuspendable
import app.result.TierResult
import kotlinx.coroutines.withContext
import zone.ZoneDataSource

class GetBusinessZoneUseCase(
    private val zonesRepository: ZoneDataSource,
    private val dispatcherProvider: CoroutineDispatchers,
) {

    suspend fun getBusinessZoneId(): TierResult<ZoneId> =
        withContext(dispatcherProvider.ioDispatcher()) {
            // ParentIdMapper wraps the selected zone's parent ID and throws
            // InvalidParameterException when that parent ID is null.
            zonesRepository.observeZoneSelection()
                .map(ParentIdMapper)
                .singleToSuspendable()
        }

    @JvmInline
    value class ZoneId(val id: String)
}
