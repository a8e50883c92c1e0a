package rewards

import com.aldenor.app.ui.loyalty.intro.LoyaltyIntroViewModel
import com.aldenor.app.ui.loyalty.loading.LoyaltyLoadingViewModel
import com.aldenor.app.ui.loyalty.program.LoyaltyProgramViewModel
import com.aldenor.app.ui.loyaltyredeem.redeem.LoyaltyRedeemViewModel
import org.koin.dsl.module

/**
 * The rewards feature's bindings. KoinStarter loads it; the loyalty program's screens (LoyaltyActivity) inject
 * their view models, and so does the reward reached (LoyaltyRedeemActivity), over the map module's
 * LoyaltyProgramApiDataSource.
 */
val rewardsModule = module {
    factory { LoyaltyLoadingViewModel(get()) }
    factory { LoyaltyIntroViewModel() }
    factory { LoyaltyProgramViewModel(get()) }
    factory { LoyaltyRedeemViewModel(get()) }
}
