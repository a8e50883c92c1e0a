/*
 * Registers this feature's Koin bindings. These are a view model, factory bindings for its
 * repository, preferences, API data source, use case, banner presenter and banner store, and its
 * navigation routes. Applying the object to a Module runs invoke, which pairs each bound type with
 * one of the private definition lambdas below. Each lambda resolves its constructor arguments from
 * the scope at lookup time. The repository draws on the API and preferences definitions, the use
 * case on the repository, and the presenter on the use case and store. Other arguments come from
 * whatever the scope provides.
 */
package t80

import com.aldenor.parking.ParkingContract
import com.aldenor.renvaro.datasource.DalvaLiaPreferences
import com.aldenor.renvaro.datasource.RenvaRoApiDataSource
import com.aldenor.renvaro.ui.RenvaRoViewModel
import app.schedulers.SchedulerProvider
import com.squareup.moshi.Moshi
import featureflags.FeatureFlagUseCase
import app.idling.IdlingResourceManager
import analytics2.UserTraitsProvider
import app.rental.RideService
import app.navigation5.NavigationController
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.navigation.di.bindRouteResolver
import app.analytics2.SessionTracker
import retrofit2.Retrofit
import drawer.BadgeController
import s80.BannerPresenter
import usecase.RiderReBalanceUseCase
import app.customer.CustomerUseCase
import app.resources2.ResourceProvider
import startup3.AppInfoProvider
import zone.ZoneDataSource
import zone.ZoneRepository
import u80.NavigationRoutes
import analytics4.RideTrackingListener
import app.eldetro.DalvaLiaRepository
import app.result.SharedPreferencesManager
import w80.BannerStore
import app.renvaro.banner.RenvaRoBannerPresenter
import app.veltalin.RenvaRoFeature

/**
 * Implements Function1 so the object itself can be passed where a module declaration lambda is
 * expected.
 */
object RenvaRoModuleConfig : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        // Uses viewModel rather than factory, so instances are obtained through the Android view
        // model mechanism instead of being built on every lookup.
        module.viewModel(
            qualifier = null,
            definition = ViewModelDefinition
        )

        // As factories, the repository, preferences and API source are rebuilt on each lookup
        // rather than cached in the scope.
        module.factory<DalvaLiaRepository>(
            qualifier = null,
            definition = RepositoryDefinition
        )

        module.factory<DalvaLiaPreferences>(
            qualifier = null,
            definition = DataSourceDefinition
        )

        module.factory<RenvaRoApiDataSource>(
            qualifier = null,
            definition = ApiDataSourceDefinition
        )

        // The feature implementation is exposed through its use case type
        module.factory<RiderReBalanceUseCase>(
            qualifier = null,
            definition = InteractorDefinition
        )

        // RenvaRoBannerPresenter is resolved through the BannerPresenter type; lookups by
        // the concrete class find no binding here.
        module.factory<BannerPresenter>(
            qualifier = null,
            definition = ControllerDefinition
        )

        module.factory<BannerStore>(
            qualifier = null,
            definition = StateDefinition
        )

        // Navigation routes for this module

        module.bindRouteResolver(NavigationRoutes.routes)
    }


    /**
     * Ignores its parameters. The use case passed as buttonColors comes from the
     * RiderReBalanceUseCase factory, so this view model and each presenter hold separate feature
     * instances.
     */
    private val ViewModelDefinition: Function2<Scope, ParametersHolder, RenvaRoViewModel> = { scope: Scope, _: ParametersHolder ->
        RenvaRoViewModel(
            resourceProvider = scope.get<ResourceProvider>(),
            buttonColors = scope.get<RiderReBalanceUseCase>(),
            idlingResourceManager = scope.get<IdlingResourceManager>(),
            schedulerProvider = scope.get<SchedulerProvider>(),
            navigationController = scope.get<NavigationController>()
        )
    }

    /**
     * Pulls both data sources through the factory bindings above, so each repository gets its own
     * API source and preferences wrapper.
     */
    private val RepositoryDefinition: Function2<Scope, ParametersHolder, DalvaLiaRepository> = { scope: Scope, _: ParametersHolder ->
        DalvaLiaRepository(
            apiDataSource = scope.get<RenvaRoApiDataSource>(),
            sharedPreferences = scope.get<DalvaLiaPreferences>()
        )
    }

    /**
     * Each instance wraps whatever SharedPreferencesManager the scope provides.
     */
    private val DataSourceDefinition: Function2<Scope, ParametersHolder, DalvaLiaPreferences> = { scope: Scope, _: ParametersHolder ->
        DalvaLiaPreferences(sharedPreferences = scope.get<SharedPreferencesManager>())
    }

    /**
     * Looks up Retrofit by the named qualifier, so a Retrofit bound without that exact name does
     * not satisfy this lookup.
     */
    private val ApiDataSourceDefinition: Function2<Scope, ParametersHolder, RenvaRoApiDataSource> = { scope: Scope, _: ParametersHolder ->
        RenvaRoApiDataSource(
            retrofit = scope.get<Retrofit>(qualifier = named("platform.api.retrofit")),
            moshi = scope.get<Moshi>()
        )
    }

    /**
     * Returns the concrete feature type while being bound under RiderReBalanceUseCase above; that
     * works only while the feature implements that interface.
     */
    private val InteractorDefinition: Function2<Scope, ParametersHolder, RenvaRoFeature> = { scope: Scope, _: ParametersHolder ->
        RenvaRoFeature(
            featureFlagUseCase = scope.get<FeatureFlagUseCase>(),
            dalvaLiaRepository = scope.get<DalvaLiaRepository>(),
            sessionTracker = scope.get<SessionTracker>(),
            parkingContract = scope.get<ParkingContract>(),
            zoneRepository = scope.get<ZoneRepository>(),
            customerUseCase = scope.get<CustomerUseCase>(),
            schedulerProvider = scope.get<SchedulerProvider>(),
            zoneDataSource = scope.get<ZoneDataSource>(),
            analyticsTracker = scope.get<UserTraitsProvider>(),
        )
    }

    /**
     * Depends on RiderReBalanceUseCase and BannerStore, both factories, so each presenter gets fresh
     * instances of them.
     */
    private val ControllerDefinition: Function2<Scope, ParametersHolder, RenvaRoBannerPresenter> = { scope: Scope, _: ParametersHolder ->
        RenvaRoBannerPresenter(
            resourceProvider = scope.get<ResourceProvider>(),
            rideService = scope.get<RideService>(),
            buttonColors = scope.get<RiderReBalanceUseCase>(),
            rideTrackingListener = scope.get<RideTrackingListener>(),
            stateStore = scope.get<BannerStore>(),
            badgeController = scope.get<BadgeController>(),
            idlingResourceManager = scope.get<IdlingResourceManager>(),
            appInfoProvider = scope.get<AppInfoProvider>(),
            navigationController = scope.get<NavigationController>(),
        )
    }

    /**
     * Takes no dependencies; each lookup yields a newly constructed store.
     */
    private val StateDefinition: Function2<Scope, ParametersHolder, BannerStore> = { _: Scope, _: ParametersHolder ->
        BannerStore()
    }

}
