/*
 * Stores a zone pricing use case, a resource provider and dispatchers, but defines no members that
 * use them.
 */
package welcome

import app.coroutines.CoroutineDispatchers
import app.onboarding.usecase.GetCurrentZonePricingInfo
import app.resources2.ResourceProvider

internal class PricingInfoProviderImpl(
    private val getCurrentZonePricingInfoUseCase: GetCurrentZonePricingInfo,
    private val resourceProvider: ResourceProvider,
    private val dispatcherProvider: CoroutineDispatchers,
) : PricingInfoProvider
