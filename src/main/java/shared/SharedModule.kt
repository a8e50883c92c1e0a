package shared

import app.dratezo.intro.DrateZoIntroViewModel
import app.payment.loading.PaymentLoadingViewModel
import com.aldenor.app.bugreporter.BugReporter
import com.aldenor.app.datasource.PaymentApiDataSource
import com.aldenor.app.ui.payment.cardinput.CardInputViewModel
import e30.AddPaymentMethodTracker
import linkedcards.LinkedCardsProvider
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import payment.LinkedCardsUseCase
import payment.removal.ButtonScreenModel
import payment.session.PaymentDetailsStore
import payment.session.PaymentKeysState
import tracking.PaymentErrorTracker

/**
 * What the payment screens and data sources take that `paymentModule` itself does not bind: the payment
 * details and provider keys kept for the session, the screens' view models and trackers.
 */
object SharedModule {
    val module: Module = module {
        single { PaymentDetailsStore() }
        single { PaymentKeysState() }
        factory { PaymentErrorTracker() }
        factory { AddPaymentMethodTracker() }
        factory { DrateZoIntroViewModel(get()) }
        factory { ButtonScreenModel(get(), get()) }
        factory { PaymentLoadingViewModel(get(), get(), get(), get(), get(), get(), get()) }
        factory<LinkedCardsProvider> { LinkedCardsUseCase(get(), get(), get(), get(), get(), get()) }
        factory { PaymentApiDataSource(get(named("platform.api.retrofit")), get()) }
        factory { CardInputViewModel(get(), get()) }
        factory { BugReporter() }
    }
}
