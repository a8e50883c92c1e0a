package referral

import app.referral.ReferralRepository
import app.referral.ReferralRepositoryImpl
import com.aldenor.referral.datasource.ReferralApiDataSource
import app.benefit.ReferralApi
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import referral2.ReferralUseCaseImpl

/**
 * The referral feature's bindings: the code the rider came with and its redemption, as sign-up reads them.
 */
val referralModule = module {
    factory { ReferralApiDataSource(get(named("platform.api.retrofit")), get()) }
    factory<ReferralRepository> { ReferralRepositoryImpl(get(), get()) }
    // One instance keeps the referral attribute it has loaded.
    single<ReferralUseCase> { ReferralUseCaseImpl(get(), get()) } bind ReferralApi::class
}
