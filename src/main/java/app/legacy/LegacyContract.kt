package app.legacy

import app.result.TierResult
import com.aldenor.shell.dto.DropInTokenizationResponseDTO

/**
 * What the payment options ask of the legacy app: the drop-in payment methods offered in the rider's
 * country. Its implementation is the legacy contract's (`app.featureflags2.NavigationConfigImpl`, which
 * answers it from the payment methods use case).
 */
interface LegacyContract {
    suspend fun getDropInAttributes(): TierResult<DropInTokenizationResponseDTO.DropInTokenizationAttributes>
}
