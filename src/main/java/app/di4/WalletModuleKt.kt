// Registrations are spelled out the way Koin's inline single/factory helpers expand,
// which reaches Module and ScopeRegistry members that are internal to the library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.di4

import app.payment.analytics2.PaymentAnalytics
import app.payment.analytics2.WalletDrawerMenuUseCase
import app.payment.analytics2.WalletRepository
import app.payment.analytics2.WalletState
import app.payment.analytics2.WalletTextMapper
import com.squareup.moshi.Moshi
import benefit.BenefitDetailViewModel
import app.camera4.AnalyticsScreen
import com.aldenor.wallet.data.PaymentFailedBannerStore
import com.aldenor.wallet.data.PaymentFailedBannerStoreImpl
import com.aldenor.wallet.data.WalletsApiDataSourceImpl
import com.aldenor.wallet.data.WalletsDataSource
import com.aldenor.wallet.data.WalletsHolder
import com.aldenor.wallet.data.WinterPausePopupStore
import com.aldenor.wallet.data.WinterPausePopupStoreImpl
import app.coroutines.CoroutineDispatchers
import app.customer.CustomerUseCase
import usecase.RiderReBalanceUseCase
import featureflags.FeatureFlagUseCase
import featureflags.FeatureFlagsProvider
import app.idling.IdlingResourceManager
import app.location.LocationTextSource
import app.navigation5.DestinationListener
import app.navigation5.NavigationController
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import app.wallet.paymentfailed.WalletPaymentFailedViewModel
import app.payment.PaymentMethodUseCase
import app.pricing.format.PriceFormatter
import app.pricing.api.ContingentStore
import app.pricing.api.PlanRepository
import app.pricing.api.ScreenActions
import app.rentalstatus.RentalStatusSource
import app.resources2.ResourceProvider
import app.result.SharedPreferencesManager
import retrofit2.Retrofit
import app.schedulers.SchedulerProvider
import app.talnotix.SubCanceledResultViewModel
import app.alvara.AlvaRaViewModel
import subscription.cancel.SubscriptionCancelViewModel
import time.TimeDataSource
import app.wallet.ui2.AppFeatureInitializer
import app.wallet.WalletDataSource
import app.wallet.WalletDrawerWidgetSource
import app.wallet.WalletLocalSource
import app.wallet3.WalletCardMapper
import app.wallet3.CaltaNixViewModel

/**
 * The declaration function is passed by reference, so Koin's module() creates the Module and runs
 * declareDefinitions on it at once. That happens one time, when this top-level property is
 * initialized, and every reader shares that one Module. No createdAtStart argument is given, so
 * the module keeps the library default of false, which decides the _createdAtStart checks in
 * declareDefinitions.
 */
public val WALLET_MODULE: Module = module(moduleDeclaration = WalletModuleDefinition::declareDefinitions)

/**
 * The receiver is not used: every AppFeatureInitializer gets back the same WALLET_MODULE instance,
 * so loading it through different initializers never builds a second set of definitions.
 */
public fun AppFeatureInitializer.getWalletModule(): Module = WALLET_MODULE

/**
 * Holds the definition functions and the routine that registers them. Each nested object
 * implements Function2<Scope, ParametersHolder, T>, the shape of a Koin definition with a Scope
 * receiver, so it can be passed straight to BeanDefinition. The objects keep no state, and none of
 * them reads its parameters.
 */
public object WalletModuleDefinition {
  /**
   * Registered with Kind.Singleton in declareDefinitions, so Koin calls this once. Every
   * WalletRepository receives this same WalletsHolder, even though each repository is built fresh.
   */
  public object WalletsHolderSingleton : Function2<Scope, ParametersHolder, WalletsHolder> {
    public override operator fun invoke(scope: Scope, parameters: ParametersHolder): WalletsHolder =
        WalletsHolder()
  }

  /**
   * Registered as a singleton and also bound to PaymentFailedBannerStore. WalletStateFactory and
   * WalletPaymentFailedViewModelFactory ask for the interface, so they share this one instance.
   */
  public object PaymentFailedBannerStoreSingleton :
      Function2<Scope, ParametersHolder, PaymentFailedBannerStoreImpl> {
    public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
        PaymentFailedBannerStoreImpl {
      // Resolved by type with no qualifier. scope.get throws when no matching definition is
      // registered, so a missing manager fails the first time this singleton is created, not when
      // the module is loaded.
      val sharedPreferencesManager = scope.get<SharedPreferencesManager>(clazz = SharedPreferencesManager::class)
      return PaymentFailedBannerStoreImpl(sharedPreferencesManager)
    }
  }

  /**
   * Like every view model definition in this object, this is registered as a plain factory under
   * its concrete class only. Each lookup builds a new view model from dependencies resolved at
   * that moment.
   */
  public object SubCanceledResultViewModelFactory : Function2<Scope, ParametersHolder,
      SubCanceledResultViewModel> {
    public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
        SubCanceledResultViewModel {
      val navigationController = scope.get<NavigationController>(clazz =
          NavigationController::class)
      val resourceProvider = scope.get<ResourceProvider>(clazz = ResourceProvider::class)
      return SubCanceledResultViewModel(navigationController, resourceProvider)
    }
  }

  /**
   * PaymentAnalytics comes from a factory, so this view model gets its own analytics instance,
   * separate from the one CaltaNixViewModelFactory receives.
   */
  public object SubscriptionCancelViewModelFactory : Function2<Scope, ParametersHolder,
      SubscriptionCancelViewModel> {
    public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
        SubscriptionCancelViewModel {
      val resourceProvider = scope.get<ResourceProvider>(clazz = ResourceProvider::class)
      val planRepository = scope.get<PlanRepository>(clazz = PlanRepository::class)
      val paymentAnalytics = scope.get<PaymentAnalytics>(clazz = PaymentAnalytics::class)
      val idlingResourceManager = scope.get<IdlingResourceManager>(clazz = IdlingResourceManager::class)
      val schedulerProvider = scope.get<SchedulerProvider>(clazz = SchedulerProvider::class)
      val navigationController = scope.get<NavigationController>(clazz =
          NavigationController::class)
      val featureFlagUseCase = scope.get<FeatureFlagUseCase>(clazz = FeatureFlagUseCase::class)
      return SubscriptionCancelViewModel(resourceProvider, planRepository, paymentAnalytics, idlingResourceManager, schedulerProvider, navigationController, featureFlagUseCase)
    }
  }

  /**
   * WalletDataSource resolves to a new WalletState on every lookup, so this view model never
   * shares a WalletState with the other view models built by this module.
   */
  public object AlvaRaViewModelFactory : Function2<Scope, ParametersHolder,
      AlvaRaViewModel> {
    public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
        AlvaRaViewModel {
      val paymentMethodUseCase = scope.get<PaymentMethodUseCase>(clazz = PaymentMethodUseCase::class)
      val planRepository = scope.get<PlanRepository>(clazz = PlanRepository::class)
      val idlingResourceManager = scope.get<IdlingResourceManager>(clazz = IdlingResourceManager::class)
      val schedulerProvider = scope.get<SchedulerProvider>(clazz = SchedulerProvider::class)
      val priceFormatter = scope.get<PriceFormatter>(clazz = PriceFormatter::class)
      val resourceProvider = scope.get<ResourceProvider>(clazz = ResourceProvider::class)
      val walletDataSource = scope.get<WalletDataSource>(clazz = WalletDataSource::class)
      val navigationController = scope.get<NavigationController>(clazz =
          NavigationController::class)
      return AlvaRaViewModel(paymentMethodUseCase, planRepository, idlingResourceManager, schedulerProvider, priceFormatter, resourceProvider, walletDataSource, navigationController)
    }
  }

  /**
   * PaymentFailedBannerStore is the singleton built by PaymentFailedBannerStoreSingleton. The
   * store this view model uses is therefore the same object every WalletState receives.
   */
  public object WalletPaymentFailedViewModelFactory : Function2<Scope, ParametersHolder,
      WalletPaymentFailedViewModel> {
    public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
        WalletPaymentFailedViewModel {
      val paymentFailedBannerStore = scope.get<PaymentFailedBannerStore>(clazz = PaymentFailedBannerStore::class)
      val resourceProvider = scope.get<ResourceProvider>(clazz = ResourceProvider::class)
      val navigationController = scope.get<NavigationController>(clazz =
          NavigationController::class)
      return WalletPaymentFailedViewModel(paymentFailedBannerStore, resourceProvider, navigationController)
    }
  }

  /**
   * The four dependencies are resolved in order, and any missing definition throws before the
   * constructor runs.
   */
  public object BenefitDetailViewModelFactory : Function2<Scope, ParametersHolder,
      BenefitDetailViewModel> {
    public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
        BenefitDetailViewModel {
      val walletDataSource = scope.get<WalletDataSource>(clazz = WalletDataSource::class)
      val navigationController = scope.get<NavigationController>(clazz =
          NavigationController::class)
      val schedulerProvider = scope.get<SchedulerProvider>(clazz = SchedulerProvider::class)
      val resourceProvider = scope.get<ResourceProvider>(clazz = ResourceProvider::class)
      return BenefitDetailViewModel(walletDataSource, navigationController, schedulerProvider, resourceProvider)
    }
  }

  /**
   * WalletTextMapper is a factory, so each WalletCardMapper gets a fresh mapper rather than
   * sharing the one inside a WalletState.
   */
  public object WalletCardMapperFactory : Function2<Scope, ParametersHolder, WalletCardMapper> {
    public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
        WalletCardMapper {
      val resourceProvider = scope.get<ResourceProvider>(clazz = ResourceProvider::class)
      val walletTextMapper = scope.get<WalletTextMapper>(clazz = WalletTextMapper::class)
      return WalletCardMapper(resourceProvider, walletTextMapper)
    }
  }

  /**
   * Reached through the WalletDataSource binding. One call builds a new WalletRepository (with a
   * new WalletsApiDataSourceImpl and the shared WalletsHolder) and a new WalletTextMapper, but
   * reuses the singleton PaymentFailedBannerStore. The remaining dependencies are resolved by type
   * with no qualifier.
   */
  public object WalletStateFactory : Function2<Scope, ParametersHolder, WalletState> {
    public override operator fun invoke(scope: Scope, parameters: ParametersHolder): WalletState {
      val walletRepository = scope.get<WalletRepository>(clazz = WalletRepository::class)
      val timeDataSource = scope.get<TimeDataSource>(clazz = TimeDataSource::class)
      val paymentFailedBannerStore = scope.get<PaymentFailedBannerStore>(clazz = PaymentFailedBannerStore::class)
      val planRepository = scope.get<PlanRepository>(clazz = PlanRepository::class)
      val walletTextMapper = scope.get<WalletTextMapper>(clazz = WalletTextMapper::class)
      val contingentStore = scope.get<ContingentStore>(clazz = ContingentStore::class)
      val coroutineDispatchers = scope.get<CoroutineDispatchers>(clazz = CoroutineDispatchers::class)
      val locationTextSource = scope.get<LocationTextSource>(clazz = LocationTextSource::class)
      val rentalStatusSource = scope.get<RentalStatusSource>(clazz = RentalStatusSource::class)
      return WalletState(walletRepository, timeDataSource, paymentFailedBannerStore, planRepository, walletTextMapper, contingentStore, coroutineDispatchers, locationTextSource, rentalStatusSource)
    }
  }

  /**
   * Worked example of one call, which creates six new objects. It builds a new WalletState via
   * WalletDataSource, which brings its own WalletRepository, WalletsApiDataSourceImpl and
   * WalletTextMapper. It adds a new WalletCardMapper holding a second WalletTextMapper, a new
   * PaymentAnalytics and a new WinterPausePopupStoreImpl. Only the WalletsHolder and
   * PaymentFailedBannerStore inside WalletState are shared with other instances.
   */
  public object CaltaNixViewModelFactory : Function2<Scope, ParametersHolder,
      CaltaNixViewModel> {
    public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
        CaltaNixViewModel {
      val walletDataSource = scope.get<WalletDataSource>(clazz = WalletDataSource::class)
      val resourceProvider = scope.get<ResourceProvider>(clazz = ResourceProvider::class)
      val paymentAnalytics = scope.get<PaymentAnalytics>(clazz = PaymentAnalytics::class)
      val screenActions = scope.get<ScreenActions>(clazz = ScreenActions::class)
      val winterPausePopupStore = scope.get<WinterPausePopupStore>(clazz = WinterPausePopupStore::class)
      val featureFlagUseCase = scope.get<FeatureFlagUseCase>(clazz = FeatureFlagUseCase::class)
      val idlingResourceManager = scope.get<IdlingResourceManager>(clazz = IdlingResourceManager::class)
      val navigationController = scope.get<NavigationController>(clazz =
          NavigationController::class)
      val walletCardMapper = scope.get<WalletCardMapper>(clazz = WalletCardMapper::class)
      val riderReBalanceUseCase = scope.get<RiderReBalanceUseCase>(clazz = RiderReBalanceUseCase::class)
      val rentalStatusSource = scope.get<RentalStatusSource>(clazz = RentalStatusSource::class)
      return CaltaNixViewModel(walletDataSource, resourceProvider, paymentAnalytics, screenActions, winterPausePopupStore, featureFlagUseCase, idlingResourceManager, navigationController, walletCardMapper, riderReBalanceUseCase, rentalStatusSource)
    }
  }

  /**
   * Needs nothing from the scope. It is registered as a factory bound to AnalyticsScreen, so a
   * lookup by either type returns a new PaymentAnalytics.
   */
  public object PaymentAnalyticsFactory : Function2<Scope, ParametersHolder, PaymentAnalytics> {
    public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
        PaymentAnalytics {
      return PaymentAnalytics()
    }
  }

  /**
   * Lookups by WalletTextMapper and by WalletLocalSource both run this function, and each run
   * builds a new mapper.
   */
  public object WalletTextMapperFactory : Function2<Scope, ParametersHolder, WalletTextMapper> {
    public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
        WalletTextMapper {
      val resourceProvider = scope.get<ResourceProvider>(clazz = ResourceProvider::class)
      val timeDataSource = scope.get<TimeDataSource>(clazz = TimeDataSource::class)
      return WalletTextMapper(resourceProvider, timeDataSource)
    }
  }

  /**
   * WalletsDataSource is bound to the factory WalletsApiDataSourceImpl, while WalletsHolder is a
   * singleton. Each repository gets its own API source, but all repositories share the holder.
   */
  public object WalletRepositoryFactory : Function2<Scope, ParametersHolder, WalletRepository> {
    public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
        WalletRepository {
      val walletsDataSource = scope.get<WalletsDataSource>(clazz = WalletsDataSource::class)
      val walletsHolder = scope.get<WalletsHolder>(clazz = WalletsHolder::class)
      return WalletRepository(walletsDataSource, walletsHolder)
    }
  }

  /**
   * Reached through the WalletDrawerWidgetSource binding as well as its own class. The
   * WalletDataSource it gets is a new WalletState, not one held by any view model.
   */
  public object WalletDrawerMenuUseCaseFactory : Function2<Scope, ParametersHolder, WalletDrawerMenuUseCase> {
    public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
        WalletDrawerMenuUseCase {
      val coroutineDispatchers = scope.get<CoroutineDispatchers>(clazz = CoroutineDispatchers::class)
      val walletDataSource = scope.get<WalletDataSource>(clazz = WalletDataSource::class)
      val customerUseCase = scope.get<CustomerUseCase>(clazz = CustomerUseCase::class)
      val walletTextMapper = scope.get<WalletTextMapper>(clazz = WalletTextMapper::class)
      return WalletDrawerMenuUseCase(coroutineDispatchers, walletDataSource, customerUseCase, walletTextMapper)
    }
  }

  /**
   * Registered as a factory, so unlike PaymentFailedBannerStoreImpl, a new store object is built
   * on each lookup around whatever SharedPreferencesManager the scope resolves.
   */
  public object WinterPausePopupStoreFactory : Function2<Scope, ParametersHolder, WinterPausePopupStoreImpl> {
    public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
        WinterPausePopupStoreImpl {
      val sharedPreferencesManager = scope.get<SharedPreferencesManager>(clazz = SharedPreferencesManager::class)
      return WinterPausePopupStoreImpl(sharedPreferencesManager)
    }
  }

  public object WalletsApiDataSourceFactory : Function2<Scope, ParametersHolder,
      WalletsApiDataSourceImpl> {
    public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
        WalletsApiDataSourceImpl {
      // The qualifier is part of the lookup key. Only a Retrofit registered under exactly this
      // name matches; an unqualified Retrofit definition does not, and a name that differs throws
      // when the definition is resolved.
      val qualifier = StringQualifier("platform.api.retrofit")
      val retrofit = scope.get<Retrofit>(qualifier = qualifier, clazz = Retrofit::class)
      // Moshi, by contrast, is looked up with no qualifier.
      val moshi = scope.get<Moshi>(clazz = Moshi::class)
      return WalletsApiDataSourceImpl(retrofit, moshi)
    }
  }

  /**
   * Only registers definitions and resolves no dependency itself; the first two definitions are
   * also queued for eager creation. Factories and singletons resolve their dependencies when first
   * requested, so the order of the registrations below does not set the order in which
   * dependencies are built.
   */
  public fun declareDefinitions(module: Module) {
    // One AppFeatureInitializer is created per call and captured by the two lambdas below, so both
    // registration calls reach the same object.
    val feature = AppFeatureInitializer()
    // A singleton keyed by DestinationListener plus the WalletRouterResolver qualifier. Inside the
    // lambda, get runs on the Scope receiver with no qualifier, so it resolves a different,
    // unqualified DestinationListener definition rather than this one. Whatever
    // registerRouteResolver returns becomes the cached instance.
    val definition = BeanDefinition<DestinationListener>(qualifier = StringQualifier(
        "WalletRouterResolver"), primaryType = DestinationListener::class, scopeQualifier =
        ScopeRegistry.rootScopeQualifier, definition = { _: ParametersHolder ->
        feature.registerRouteResolver(get<DestinationListener>(clazz =
        DestinationListener::class)) }, kind = Kind.Singleton, secondaryTypes = emptyList())
    // SingleInstanceFactory creates the value on the first request and returns that cached value
    // afterwards.
    val instanceFactory = SingleInstanceFactory<DestinationListener>(beanDefinition = definition)
    // indexPrimaryType maps the key made of type, qualifier and root scope to this factory.
    // Without this step, get could not find the definition.
    module.indexPrimaryType(instanceFactory = instanceFactory)
    // Called without the _createdAtStart check used for the later singletons. This definition is
    // therefore queued for eager creation even though the module flag is false, so
    // registerRouteResolver runs when Koin creates eager instances rather than on first lookup.
    module.prepareForCreationAtStart(instanceFactory)
    // Same pattern as the route resolver, but with the WalletFeatureFlags qualifier. An
    // unqualified FeatureFlagsProvider is resolved inside and passed to registerFeatureFlags on
    // the shared feature object.
    val definition_1 = BeanDefinition<FeatureFlagsProvider>(qualifier = StringQualifier(
        "WalletFeatureFlags"), primaryType = FeatureFlagsProvider::class, scopeQualifier =
        ScopeRegistry.rootScopeQualifier, definition = { _: ParametersHolder ->
        feature.registerFeatureFlags(get<FeatureFlagsProvider>(clazz = FeatureFlagsProvider::class)) }, kind =
        Kind.Singleton, secondaryTypes = emptyList())
    val instanceFactory_1 = SingleInstanceFactory<FeatureFlagsProvider>(beanDefinition = definition_1)
    module.indexPrimaryType(instanceFactory = instanceFactory_1)
    // Also queued with no flag check, so flag registration happens at eager creation as well.
    module.prepareForCreationAtStart(instanceFactory_1)
    // Positional form: scope qualifier, primary type, a null qualifier, the definition function,
    // the kind, and an empty secondary list that bind fills below.
    val definition_2 = BeanDefinition<PaymentFailedBannerStoreImpl>(ScopeRegistry.rootScopeQualifier,
        PaymentFailedBannerStoreImpl::class, null, PaymentFailedBannerStoreSingleton,
        Kind.Singleton, emptyList())
    val instanceFactory_2 = SingleInstanceFactory(definition_2)
    module.indexPrimaryType(instanceFactory_2)
    // _createdAtStart is false for this module, so this branch is skipped and the store is built
    // on its first lookup.
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(instanceFactory_2)
    }
    // bind adds PaymentFailedBannerStore as a secondary type and indexes the same instance factory
    // under it. Lookups by the interface and by the Impl class therefore return one shared object.
    KoinDefinition(module, instanceFactory_2) bind PaymentFailedBannerStore::class
    // No bind follows, so WalletsHolder can be found only by its concrete class, which is how
    // WalletRepositoryFactory asks for it.
    val definition_3 = BeanDefinition<WalletsHolder>(ScopeRegistry.rootScopeQualifier,
        WalletsHolder::class, null, WalletsHolderSingleton, Kind.Singleton,
        emptyList())
    val instanceFactory_3 = SingleInstanceFactory(definition_3)
    module.indexPrimaryType(instanceFactory_3)
    // Skipped for the same reason as the banner store, so the holder is created on the first
    // WalletRepository build.
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(instanceFactory_3)
    }
    // This is a factory, so each WalletRepository built by WalletRepositoryFactory gets a new
    // WalletsApiDataSourceImpl through the WalletsDataSource binding.
    val definition_4 = BeanDefinition<WalletsApiDataSourceImpl>(ScopeRegistry.rootScopeQualifier,
        WalletsApiDataSourceImpl::class, null, WalletsApiDataSourceFactory, Kind.Factory,
        emptyList())
    // FactoryInstanceFactory keeps no value, so each get runs WalletsApiDataSourceFactory again.
    val instanceFactory_4 = FactoryInstanceFactory(definition_4)
    module.indexPrimaryType(instanceFactory_4)
    // Lookups by WalletsDataSource, as WalletRepositoryFactory makes them, reach this factory
    // through the binding.
    KoinDefinition(module, instanceFactory_4) bind WalletsDataSource::class
    // CaltaNixViewModelFactory resolves this through the WinterPausePopupStore binding and
    // receives a new store object on every view model build.
    val definition_5 = BeanDefinition<WinterPausePopupStoreImpl>(ScopeRegistry.rootScopeQualifier,
        WinterPausePopupStoreImpl::class, null, WinterPausePopupStoreFactory, Kind.Factory,
        emptyList())
    val instanceFactory_5 = FactoryInstanceFactory(definition_5)
    module.indexPrimaryType(instanceFactory_5)
    KoinDefinition(module, instanceFactory_5) bind WinterPausePopupStore::class
    val definition_6 = BeanDefinition<WalletDrawerMenuUseCase>(ScopeRegistry.rootScopeQualifier,
        WalletDrawerMenuUseCase::class, null, WalletDrawerMenuUseCaseFactory, Kind.Factory,
        emptyList())
    val instanceFactory_6 = FactoryInstanceFactory(definition_6)
    module.indexPrimaryType(instanceFactory_6)
    // A lookup by WalletDrawerWidgetSource builds a complete WalletDrawerMenuUseCase, with a new
    // WalletState and WalletTextMapper behind it.
    KoinDefinition(module, instanceFactory_6) bind WalletDrawerWidgetSource::class
    // No secondary type is bound, so WalletStateFactory resolves this by the concrete class.
    val definition_7 = BeanDefinition<WalletRepository>(ScopeRegistry.rootScopeQualifier,
        WalletRepository::class, null, WalletRepositoryFactory, Kind.Factory, emptyList())
    val instanceFactory_7 = FactoryInstanceFactory(definition_7)
    module.indexPrimaryType(instanceFactory_7)
    // This is a factory bound to WalletLocalSource. WalletStateFactory, WalletDrawerMenuUseCaseFactory and
    // WalletCardMapperFactory each receive their own WalletTextMapper.
    val definition_8 = BeanDefinition<WalletTextMapper>(ScopeRegistry.rootScopeQualifier,
        WalletTextMapper::class, null, WalletTextMapperFactory, Kind.Factory, emptyList())
    val instanceFactory_8 = FactoryInstanceFactory(definition_8)
    module.indexPrimaryType(instanceFactory_8)
    KoinDefinition(module, instanceFactory_8) bind WalletLocalSource::class
    val definition_9 = BeanDefinition<PaymentAnalytics>(ScopeRegistry.rootScopeQualifier,
        PaymentAnalytics::class, null, PaymentAnalyticsFactory, Kind.Factory, emptyList())
    val instanceFactory_9 = FactoryInstanceFactory(definition_9)
    module.indexPrimaryType(instanceFactory_9)
    // A lookup by AnalyticsScreen also runs PaymentAnalyticsFactory and gets an instance not
    // shared with any view model.
    KoinDefinition(module, instanceFactory_9) bind AnalyticsScreen::class
    val definition_10 = BeanDefinition<WalletState>(ScopeRegistry.rootScopeQualifier,
        WalletState::class, null, WalletStateFactory, Kind.Factory, emptyList())
    val instanceFactory_10 = FactoryInstanceFactory(definition_10)
    module.indexPrimaryType(instanceFactory_10)
    // All four WalletDataSource requests in this object, from AlvaRa, BenefitDetail, CaltaNix and
    // WalletDrawerMenuUseCase, come through this binding, and each gets a separate WalletState.
    KoinDefinition(module, instanceFactory_10) bind WalletDataSource::class
    // No secondary type is bound, so this is resolved only by the concrete WalletCardMapper class,
    // as CaltaNixViewModelFactory does.
    val definition_11 = BeanDefinition<WalletCardMapper>(ScopeRegistry.rootScopeQualifier,
        WalletCardMapper::class, null, WalletCardMapperFactory, Kind.Factory, emptyList())
    val instanceFactory_11 = FactoryInstanceFactory(definition_11)
    module.indexPrimaryType(instanceFactory_11)
    // The six view models from here to the end are registered under their concrete classes only,
    // with no secondary type and as factories, so each request creates a new instance.
    val definition_12 = BeanDefinition<BenefitDetailViewModel>(ScopeRegistry.rootScopeQualifier,
        BenefitDetailViewModel::class, null, BenefitDetailViewModelFactory, Kind.Factory,
        emptyList())
    val instanceFactory_12 = FactoryInstanceFactory(definition_12)
    module.indexPrimaryType(instanceFactory_12)
    val definition_13 = BeanDefinition<WalletPaymentFailedViewModel>(ScopeRegistry.rootScopeQualifier,
        WalletPaymentFailedViewModel::class, null, WalletPaymentFailedViewModelFactory, Kind.Factory,
        emptyList())
    val instanceFactory_13 = FactoryInstanceFactory(definition_13)
    module.indexPrimaryType(instanceFactory_13)
    val definition_14 = BeanDefinition<AlvaRaViewModel>(ScopeRegistry.rootScopeQualifier,
        AlvaRaViewModel::class, null, AlvaRaViewModelFactory, Kind.Factory,
        emptyList())
    val instanceFactory_14 = FactoryInstanceFactory(definition_14)
    module.indexPrimaryType(instanceFactory_14)
    val definition_15 = BeanDefinition<SubscriptionCancelViewModel>(ScopeRegistry.rootScopeQualifier,
        SubscriptionCancelViewModel::class, null, SubscriptionCancelViewModelFactory, Kind.Factory,
        emptyList())
    val instanceFactory_15 = FactoryInstanceFactory(definition_15)
    module.indexPrimaryType(instanceFactory_15)
    val definition_16 = BeanDefinition<SubCanceledResultViewModel>(ScopeRegistry.rootScopeQualifier,
        SubCanceledResultViewModel::class, null, SubCanceledResultViewModelFactory, Kind.Factory,
        emptyList())
    val instanceFactory_16 = FactoryInstanceFactory(definition_16)
    module.indexPrimaryType(instanceFactory_16)
    // This is the largest graph in the module; CaltaNixViewModelFactory shows what one lookup
    // builds.
    val definition_17 = BeanDefinition<CaltaNixViewModel>(ScopeRegistry.rootScopeQualifier,
        CaltaNixViewModel::class, null, CaltaNixViewModelFactory, Kind.Factory,
        emptyList())
    val instanceFactory_17 = FactoryInstanceFactory(definition_17)
    module.indexPrimaryType(instanceFactory_17)
  }
}
