/*
 * Registers the shop feature's dependencies with Koin: view models, use cases, repositories, API
 * data sources, trackers and UI content slots. Entries declared with single hand one shared
 * instance to every consumer, so the state of SubscriptionStore, ShopArticlesHolder,
 * ShopArticlesCache, InAppShopTracker, ContingentRelay and ShopMapBannerUseCase is shared across
 * screens, while factory and viewModel entries build new objects. Several view models take their
 * valmeTroResultSource from the scope named "purchase_checkout_module", so that scope has to be
 * open when they are resolved. Positional get() calls resolve each constructor argument by its
 * declared type, so their order has to follow the constructor's parameter order.
 */
package app.shop.di

import articledetail.ArticleDetailViewModel
import app.article.format.ArticleDescriptions
import app.article.format.ArticleLabels
import article.sheet.ArticleTenderViewModel
import article.detail.state.BenefitsViewModel
import com.aldenor.shop.data.api.ShopApiDataSourceImpl
import com.aldenor.shop.data.api.SubscriptionApiDataSource
import com.aldenor.shop.domain.ShopRepository
import app.contingent.rx.ContingentRelay
import destinations.ShopRouter
import featureflags.featureFlags
import app.pelsaLin.PelsaLinViewModel
import app.pelsaLin.success.PelsaLinSuccessViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import onboarding2.PassLifecycleViewModel
import app.ui.pricing.PricingTextFormatter
import purchases.PurchasedArticleStore
import purchases.PurchasedArticleStoreImpl
import app.navigation.di.bindRouteResolver
import app.pricing.api.ComposableSlot
import app.pricing.api.ContentRenderer
import app.pricing.api.ContingentController
import app.pricing.api.ContingentStore
import app.pricing.api.PlanRepository
import app.pricing.api.PricingFormatter
import app.pricing.api.Refreshable
import app.pricing.api.ScreenActions
import app.pricing.api.SubscriptionRepository
import app.shop.ShopArticlesCache
import app.shop.ShopArticlesHolder
import app.shop.SubscriptionStore
import app.shop2.ArticleListMapper
import app.shop2.InAppShopTracker
import app.shop2.ShopFeatureFlags
import app.shop2.ShopMapBannerUseCase
import app.shop2.ShopTrackingHelper
import app.shop2.ShopUseCase
import app.shop2.SubscriptionRepository as SubscriptionRepositoryImpl
import app.shop2.SubscriptionUseCaseImpl
import rides.RideDataService
import shop.list.ShopListViewModel
import app.shop.onboarding.ShopOnboardingViewModel
import shop.ShopViewModel
import purchase.success2.PurchaseSuccessViewModel
import account2.CustomerProvider
import com.aldenor.app.ui.shop.packages.checkout.PackagesCheckoutViewModel
import com.aldenor.app.ui.shop.packages.detail.PackageDetailViewModel
import com.aldenor.app.ui.shop.packages.list.PackagesListViewModel
import com.aldenor.app.ui.shop.packages.result.PackagesResultViewModel
import com.stripe.android.Stripe
import org.koin.android.ext.koin.androidContext
import payment.session.PaymentKeysState

val shopModule = module {

    // The CustomerProvider is passed as a lambda, so Koin resolves it only when the view model
    // invokes that lambda, not when the view model is built.
    viewModel<ShopListViewModel> { ShopListViewModel(get(), get(), get(), get(), get(), get(), { get<CustomerProvider>() }, get(), get(), get(), get()) }
    viewModel<BenefitsViewModel> {
        // Named arguments here let the order of the get() calls differ from the constructor's
        // parameter order.
        BenefitsViewModel(
            shopUseCase = get(),
            subscriptionRepository = get(),
            articleDescriptions = get(),
            shopTracker = get(),
            featureFlagUseCase = get(),
            tenderTracingProvider = {
                get<CustomerProvider>()
            },
            resourceProvider = get(),
            idlingResourceManager = get(),
            schedulerProvider = get(),
            purchasedArticleStore = get(),
            navigationController = get(),
            valmeTroResultSource = getScope("purchase_checkout_module").get(),
        )
    }
    viewModel<ArticleDetailViewModel> {
        ArticleDetailViewModel(get(), get(), get(), get(), get(), get())
    }
    viewModel<PelsaLinViewModel> {
        PelsaLinViewModel(
            shopUseCase = get(),
            resourceProvider = get(),
            articleDescriptions = get(),
            contingentController = get(),
            tracker = get(),
            idlingResourceManager = get(),
            schedulerProvider = get(),
            navigationController = get(),
            valmeTroResultSource = getScope("purchase_checkout_module").get()
        )
    }
    viewModel<PurchaseSuccessViewModel> {
        PurchaseSuccessViewModel(get(), get(), get(), get(), get(), get())
    }
    viewModel<PelsaLinSuccessViewModel> {
        PelsaLinSuccessViewModel(get(), get(), get(), get(), get(), get(), get(), get())
    }
    viewModel<ArticleTenderViewModel> {
        ArticleTenderViewModel(
            shopUseCase = get(),
            articleDescriptions = get(),
            resourceProvider = get(),
            schedulerProvider = get(),
        )
    }
    viewModel<PassLifecycleViewModel> {
        PassLifecycleViewModel(
            resourceProvider = get(),
            shopTracker = get(),
            router = get(),
        )
    }

    viewModel<ShopOnboardingViewModel> {ShopOnboardingViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get())}
    // The bind adds a second lookup type, so a request for ContingentStore also runs this factory
    // and gets a new ShopUseCase each time.
    factory<ShopUseCase> { ShopUseCase(get(), get(), get(), get(), get()) } bind ContingentStore::class
    factory<PlanRepository> {
        // Requests for PlanRepository receive a SubscriptionUseCaseImpl, not a repository class.
        SubscriptionUseCaseImpl(get(), get())
    }
    single {
        // One SubscriptionStore for the whole Koin context, so every consumer reads and writes the
        // same store.
        SubscriptionStore()
    }
    // The qualifier picks the Retrofit instance registered under that name, not an unqualified
    // Retrofit binding.
    factory { SubscriptionApiDataSource(get(named("platform.api.retrofit")), get(), get()) }
    factory<RideDataService> { ShopApiDataSourceImpl(get(named("platform.api.retrofit")), get()) }

    single { ShopArticlesHolder() }
    single { ShopArticlesCache() }
    factory { ShopRepository(get(), get(), get(), get(), get(), get()) }
    // SubscriptionRepositoryImpl is an import alias for app.shop2.SubscriptionRepository, which is
    // bound here to the app.pricing.api interface of the same simple name.
    factory<SubscriptionRepository> { SubscriptionRepositoryImpl(get(), get()) }
    // Because this is a single with a bind, lookups by InAppShopTracker and by ScreenActions
    // return the same tracker instance.
    single { InAppShopTracker() } bind ScreenActions::class
    // Consumers that ask for ContingentController all share this one relay.
    single<ContingentController> { ContingentRelay() }
    factory { ArticleDescriptions(get(), get(), get()) }

    featureFlags(
        listOf(
            ShopFeatureFlags.topUpHeaderFlag,
            ShopFeatureFlags.passLifeCycleFlag,
            ShopFeatureFlags.adOnMapFlag,
            ShopFeatureFlags.newDesignFlag,
            ShopFeatureFlags.rideEndBannerFlag,
            ShopFeatureFlags.TenderPackagesFeature,
            ShopFeatureFlags.FakeArticlesFeature,
            ShopFeatureFlags.ReplaceableFakeArticlesFeature,
        )
    )

    factory<PricingFormatter> {
        PricingTextFormatter(get(), get())
    }
    factory<PurchasedArticleStore> {
        PurchasedArticleStoreImpl(get())
    }
    viewModel {
        // With no type argument, the view model type is inferred from the ShopViewModel returned
        // by this lambda.
        ShopViewModel(
            stateHandle = get(),
            navigationController = get(),
            shopUseCase = get(),
            resourceProvider = get(),
            articleListMapper = get(),
            shopTracker = get(),
            idlingResourceManager = get(),
            articleDescriptions = get(),
            valmeTroResultSource = getScope("purchase_checkout_module").get()
        )
    }
    bindRouteResolver(ShopRouter)
    // The packages flow (PackagesActivity): its screens ask Koin for their view models on each creation.
    factory { PackagesListViewModel(get(), get(), get()) }
    factory { PackageDetailViewModel(get(), get(), get(), get()) }
    factory { PackagesCheckoutViewModel(get(), get(), get(), get()) }
    // These are factories rather than viewModel entries, so Koin does not keep them across
    // configuration changes, and each lookup builds a fresh view model.
    factory { PackagesResultViewModel(get(), get(), get(), get()) }
    // The checkout's payment authorisation, with the provider's publishable key.
    factory { Stripe(androidContext(), requireNotNull(get<PaymentKeysState>().stripeKeys).stripePublishableKey) }
    // A single with a bind: the same banner use case is returned whether it is requested as
    // ShopMapBannerUseCase or as Refreshable.
    single { ShopMapBannerUseCase(get(), get(), get(), get(), get(), get(), get(), get(), get()) } bind Refreshable::class

    // Each lookup creates a new anonymous ComposableSlot whose schoolPlaceholder is
    // ShopComposables.moduleContent.
    factory<ComposableSlot> { object : ComposableSlot { override val schoolPlaceholder = ShopComposables.moduleContent } }
    factory { ArticleLabels(get(), get()) }
    factory { ShopTrackingHelper(get()) }
    factory { ArticleListMapper(get(), get()) }
    // Each lookup creates a new anonymous ContentRenderer whose loadedContent is
    // ShopComposables.stateContent.
    factory<ContentRenderer> { object : ContentRenderer { override val loadedContent = ShopComposables.stateContent } }
}
