package pricing

import com.aldenor.pricing.data.datasource.PricingApiDataSource
import com.aldenor.pricing.data.datasource.PricingDataSource
import com.aldenor.pricing.data.datasource.PricingPersistentDataStore
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pricingdata.PricingRepository
import pricingfeature.PricingUseCase

/**
 * The pricing feature's bindings: the platform's pricing for a vehicle or zone, the pricing kept
 * per ride, and the use case over both.
 */
val pricingModule = module {
    factory<PricingDataSource> { PricingApiDataSource(get(named("platform.api.retrofit")), get()) }
    factory { PricingPersistentDataStore(get()) }
    factory { PricingRepository(get(), get()) }
    factory<PricingUseCase> { PricingInteractor(get(), get(), get(), get()) }
}
