/*
 * Declares a suspending contract that yields pricing info for the current zone.
 */
package app.onboarding.usecase

import app.onboarding.model.PricingInfo

interface GetCurrentZonePricingInfo {

    suspend fun execute(): PricingInfo
}
