package app.payment.di

import account.UserAccountSource
import analytics.PaymentAnalytics
import analytics.PaymentAnalyticsSettings
import app.navigation.di.routeResolver
import app.payment.analytics.PaymentAnalyticsContract
import app.payment.analytics.PaymentAnalyticsPresenter
import app.payment.analytics.PaymentAnalyticsSettingsImpl
import app.payment.analytics.PaymentEventListener
import app.payment.cache.PaymentCache
import app.payment.cache.PaymentCacheImpl
import app.payment.contract.PaymentContract
import app.payment.contract.PaymentContractImpl
import app.payment.data.PaymentDataMapper
import app.payment.data.PaymentProviderMapper
import app.payment.data.PaymentStatusMapper
import payment.destination.PaymentNavigationMapper
import app.payment.model.PaymentCardRepository
import app.payment.model.PaymentMethodDataSource
import app.payment.model.PaymentProviderRepository
import payment.zalvono.link.ZalvoNoEnabler
import payment.zalvono.link.ZalvoNoLinker
import app.payment.state.LocalPaymentTypeMapper
import app.payment2.PaymentErrorMapper
import app.payment.tracking.PaymentTrackingHelper
import app.payment.usecase.CheckoutConfig
import app.payment.usecase.CheckoutConfigImpl
import payment.HasPaymentMethodUseCase
import payment.HasPaymentMethodUseCaseImpl
import app.payment.usecase.PaymentDetailsUseCaseImpl
import payment.PaymentMethodRepositoryImpl
import payment.GetPaymentOptionsUseCase
import payment.PaymentOptionsUseCase
import payment.PaymentInfoProvider
import payment.PaymentInfoUseCase
import app.payment.usecase.PaymentProviderUseCaseImpl
import app.payment.usecase.WalletPaymentUseCase
import app.schedulers.SchedulerProvider
import card.PaymentCardSource
import com.aldenor.legacy.contract.tracking.RegistrationTracker
import com.aldenor.payment.braintree.PayPalPaymentViewModel
import com.aldenor.payment.data.networkDataSource.PaymentApiDataSource
import com.aldenor.payment.data.networkDataSource.PaymentProviderApiDataSource
import com.aldenor.payment.ui.addPaymentMethod.AddPaymentMethodScreenViewModelImpl
import com.aldenor.payment.ui.psd2.Psd2Model
import coordinator.PaymentCoordinator
import coordinator.PaymentCoordinatorState
import domain.PaymentDetailsUseCase
import app.payment.PaymentMethodUseCase
import domain.PaymentProviderUseCase
import domain.PaymentStateUseCase
import events.PaymentEventTracker
import feature.PaymentFeatureChecker
import features.FeatureChecker
import app.payment.methods.PaymentMethodsPresenter
import payment.selector.NewPaymentMethodSelectorViewModel
import app.navigation5.NavigationController
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import app.tracking.DrateZoAnalyticsTracker
import org.koin.dsl.module
import overview.PaymentOverviewViewModel
import registration.PaymentRegistrationModel
import app.resources2.ResourceProvider
import checkout.item.PaymentScreenModel
import session.PaymentSessionStore
import shared.SharedModule
import store.SessionStore
import summary.PaymentSummaryPresenter
import app.ui.error.ZalvoNoValidationErrorMapper
import app.validation.ValidationErrorRepository
import app.wallet2.CardRepository
import app.wallet2.LinkedPhoneNumberSource
import app.wallet2.PreferredOneOffPaymentMethodRepository
import app.wallet2.ZalvoNoCardsRepository
import app.wallet2.ZalvoNoPhoneNumberRepository
import app.wallet2.ZalvoNoRepository
import app.zalvono.unlinkcard.ZalvaNorViewModel
import app.zalvono.usecase.AddZalvoNoLinkedPhoneNumberUseCase
import app.zalvono.usecase.GetPreferredZalvoNoCardUseCase
import app.zalvono.usecase.ObserveZalvoNoValidationErrorsUseCase
import app.zalvono.usecase.SaveZalvoNoValidationErrorUseCase
import com.aldenor.payment.zalvono.nfcscan.ScanNfcViewModelImpl
import payment.PreferredOneOffPaymentMethodUseCase
import payment.PreferredOneOffPaymentMethodUseCaseImpl
import payment.RemoveZalvoNoLinkedPhoneNumberUseCase
import payment.session.ZalvoNoCardCache
import payment.zalvono.link.LinkZalvoNoCardViewModel
import requestotp.RequestOtpViewModelImpl
import torvador.TorvaDorScreenViewModel
import vehicle.lookup.MobileCodeLookup
import vehicle.lookup.SelectedMobileCodeStore
import vehicle.lookup.VehicleRepository
import vehicle.lookup.VehicleStore
import zalvono.linkcard.NolLinkingResultChannel
import zalvono.linkcard.NolLinkingResultSource

/**
 * Koin DI module for payment flow components.
 * 
 * This module provides all dependencies needed for the payment flow,
 * including ViewModels, Use Cases, Repositories, and Coordinators.
 */
val paymentModule: Module = module {
    routeResolver { PaymentNavigationMapper() }

    single<PaymentContract> {
        // PaymentErrorMapper is built directly rather than taken from the graph. The
        // remaining arguments are resolved once, since the contract is a single.
        PaymentContractImpl(
            PaymentErrorMapper(),
            get(),
            get()
        )
    }
    // Tracking
    factory {
        PaymentTrackingHelper(
            get()
        )
    }

    // ViewModels
    viewModel {
        AddPaymentMethodScreenViewModelImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // Coordinators
    factory {
        PaymentCoordinator(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    factory {
        PaymentMethodsPresenter(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // Dependencies are resolved in this order, then passed in constructor order
    factory {
        val paymentMethodUseCase: PaymentMethodUseCase = get()
        val userAccountSource: UserAccountSource = get()
        val registrationTracker: RegistrationTracker = get()
        val schedulerProvider: SchedulerProvider = get()
        val navigationController: NavigationController = get()
        val paymentStateUseCase: PaymentStateUseCase = get()
        val resourceProvider: ResourceProvider = get()
        // Arguments are passed by position, so paymentStateUseCase goes before
        // navigationController here even though they are resolved in the opposite order.
        // Resolution order changes only when each get() runs; the argument order must match the
        // constructor's parameter order.
        PaymentRegistrationModel(
            paymentMethodUseCase,
            userAccountSource,
            registrationTracker,
            schedulerProvider,
            paymentStateUseCase,
            navigationController,
            resourceProvider
        )
    }

    factory {
        PaymentScreenModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // Use Cases
    factory<GetPaymentOptionsUseCase> { PaymentOptionsUseCase(get(), get(), get(), get()) }
    factory<CheckoutConfig> { CheckoutConfigImpl(get(), get(), get()) }
    factory<PaymentDetailsUseCase> { PaymentDetailsUseCaseImpl(get(), get()) }
    factory<HasPaymentMethodUseCase> { HasPaymentMethodUseCaseImpl(get(), get()) }
    factory { WalletPaymentUseCase(get(), get(), get()) }
    // A factory returns a new PaymentCacheImpl on each get(), so consumers do not share cached
    // entries. Making it a single would change that.
    factory<PaymentCache> { PaymentCacheImpl() }
    factory { LocalPaymentTypeMapper() }
    factory<PaymentMethodUseCase> {
        PaymentMethodRepositoryImpl(
            get(),
            get(),
            get()
        )
    }
    factory<PaymentProviderUseCase> { PaymentProviderUseCaseImpl(get(), get()) }

    // Repositories
    factory { PaymentMethodDataSource(get(), get(), get()) }
    factory { PaymentProviderRepository(get(), get()) }
    // The bind lets consumers ask for PaymentCardSource. Because this is a factory, each such
    // request still gets a new PaymentCardRepository.
    factory { PaymentCardRepository(get()) } bind PaymentCardSource::class
    // Each request for FeatureChecker builds a new PaymentFeatureChecker through this bind.
    factory { PaymentFeatureChecker(get()) } bind FeatureChecker::class

    factory {
        PaymentApiDataSource(
            get(named("platform.api.retrofit")),
            get(),
            get()
        )
    }
    // Unlike PaymentApiDataSource, which is built on each request, this data source is created
    // once and reused for the life of the Koin context.
    single {
        PaymentProviderApiDataSource(
            get(named("platform.api.retrofit")),
            get(),
            get()
        )
    }
    single { PaymentProviderMapper() }
    single { PaymentDataMapper() }
    single { PaymentStatusMapper() }
    single { ZalvoNoLinker(get(), get(), get(), get(), get()) }
    single { ZalvoNoEnabler(get(), get()) }

    // Transit card (ZalvoNo) screens: link (phone number, NFC scan, OTP) and unlink
    viewModel { params -> LinkZalvoNoCardViewModel(params.get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { params -> ZalvaNorViewModel(params.get(), params.get(), get(), get(), get(), get(), get(), get()) }
    viewModel { TorvaDorScreenViewModel(get(), get(), get(), get()) }
    viewModel { RequestOtpViewModelImpl(get()) }
    viewModel { ScanNfcViewModelImpl(get()) }
    // One repository, so the errors one screen saves reach the screens observing them.
    single { ValidationErrorRepository() }
    factory { SaveZalvoNoValidationErrorUseCase(get()) }
    factory { ObserveZalvoNoValidationErrorsUseCase(get()) }
    factory { ZalvoNoValidationErrorMapper() }
    single<NolLinkingResultSource> { NolLinkingResultChannel() }
    factory { AddZalvoNoLinkedPhoneNumberUseCase(get(), get(), get()) }
    factory { GetPreferredZalvoNoCardUseCase(get(), get(), get()) }
    factory { RemoveZalvoNoLinkedPhoneNumberUseCase(get(), get(), get()) }
    factory<PreferredOneOffPaymentMethodUseCase> { PreferredOneOffPaymentMethodUseCaseImpl(get(), get()) }
    factory<CardRepository> { PreferredOneOffPaymentMethodRepository(get()) }
    factory<LinkedPhoneNumberSource> { ZalvoNoPhoneNumberRepository(get()) }
    single { ZalvoNoCardCache() }
    factory<ZalvoNoRepository> { ZalvoNoCardsRepository(get(), get()) }
    factory<VehicleRepository> { MobileCodeLookup(get()) }
    single<VehicleStore> { SelectedMobileCodeStore() }
    // One PaymentAnalyticsPresenter is bound to four interfaces. Events sent through
    // PaymentEventListener or DrateZoAnalyticsTracker and reads through PaymentAnalytics or
    // PaymentAnalyticsContract all reach the same object, and this only holds while it stays a single.
    single { PaymentAnalyticsPresenter() } binds arrayOf(
        PaymentAnalytics::class,
        PaymentAnalyticsContract::class,
        PaymentEventListener::class,
        DrateZoAnalyticsTracker::class
    )
    viewModel { PaymentOverviewViewModel(get(), get()) }
    single { PaymentAnalyticsSettingsImpl() } bind PaymentAnalyticsSettings::class
    factory { Psd2Model(get(), get(), get()) }
    // A single instance backs both PaymentSessionStore and SessionStore, so code asking for either
    // type sees the same stored state for the whole Koin context.
    single { PaymentSessionStore() } bind SessionStore::class
    // Registered as a factory rather than viewModel, so Koin does not scope it to a ViewModelStore
    // owner.
    factory { PayPalPaymentViewModel(get(), get(), get()) }
    factory { PaymentEventTracker(get()) }
    factory { PaymentSummaryPresenter(get(), get()) }
    // Kept as a single so every PaymentCoordinator, which is a factory and rebuilt on each
    // request, can share one state object instead of starting from scratch.
    single { PaymentCoordinatorState() }
    viewModel { NewPaymentMethodSelectorViewModel(get()) }
    // The add payment method screen's info cards.
    factory<PaymentInfoProvider> { PaymentInfoUseCase(get(), get(), get()) }

    // Include shared dependencies
    includes(SharedModule.module)
}
