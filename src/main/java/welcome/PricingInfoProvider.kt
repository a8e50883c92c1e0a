/*
 * Internal interface that declares no members and is implemented by PricingInfoProviderImpl.
 */
package welcome

internal interface PricingInfoProvider
