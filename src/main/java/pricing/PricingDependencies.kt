package pricing

import pricingfeature.PricingFeature
import pricingfeature.PricingUseCase
import shopvehicle.ShopVehicleMapper
import app.wallet.WalletDataSource

/**
 * Pricing feature component.
 *
 * @property shopVehicleMapper mapper for shop vehicles.
 * @property pricingUseCase use case providing vehicle, ride and zone pricing.
 * @property walletUseCase wallet use case.
 */
class PricingDependencies(
    val shopVehicleMapper: ShopVehicleMapper,
    val pricingUseCase: PricingUseCase,
    val walletUseCase: WalletDataSource,
) : PricingFeature
