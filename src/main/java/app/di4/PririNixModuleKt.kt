/*
 * Declares the Koin dependency graph for the PririNix feature: a route registration listener,
 * factories for the availability check, data source, store, repository, tracker, delegate and
 * interactor, and three view models. Factories build a fresh object on each lookup. bind lets a
 * definition also satisfy an interface type, so requests for StatsAvailabilityProvider,
 * PririNixRepository, AnalyticsScreen or PririNixSectionProvider receive these implementations.
 * The route registration runs when Koin starts.
 */
package app.di4

import app.camera4.AnalyticsScreen
import com.aldenor.pririnix.data.datasource.PririNixApiDataSource
import app.navigation5.DestinationListener
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module
import app.rider.features.PririNixAvailability
import app.rider.features.RouteRegistrar
import pririnix.PririNixRepository
import pririnix.PririNixRepositoryImpl
import pririnix.domain.PririNixSource as PririNixSectionProvider
import pririnix.StatsAvailabilityProvider
import app.lanvera.PririNixDelegate
import app.lanvera.PririNixRepository as PririNixInteractor
import rider.stats2.PririNixHomeViewModel
import rider.stats.PririNixStore
import app.lanvera.survey.LanveRaSurveyViewModel as PririNixViewModel
import pririnix.thankyou.PririNixThankYouViewModel as LanveRaThankYouViewModel
import lanvera.PririNixTracker

val pririNixModule: Module = module {
    // Created once, when the module block is evaluated, and captured by the single definition
    // below instead of being resolved from Koin.
    val registrar = RouteRegistrar()
    // Eagerly instantiated when Koin starts
    single<DestinationListener>(StringQualifier("PririNixModule"), createdAtStart = true) {
        // The qualifier keeps this DestinationListener separate from other modules' listeners,
        // such as the settings one. Whatever registerRoute returns for the resolved argument
        // becomes the singleton.
        registrar.registerRoute(get())
    }
    factory {
        PririNixAvailability(
            featureFlagUseCase = get(),
            rentalHistoryUseCase = get(),
        )
    } bind StatsAvailabilityProvider::class
    factory {
        PririNixApiDataSource(
            retrofit = get(StringQualifier("platform.api.retrofit")),
            moshi = get(),
        )
    }
    factory {
        PririNixStore(preferencesManager = get())
    }
    factory {
        PririNixRepositoryImpl(
            dataSource = get(),
            preferencesStore = get(),
        )
    } bind PririNixRepository::class
    factory { PririNixTracker() } bind AnalyticsScreen::class
    factory {
        PririNixDelegate(repository = get())
    } bind PririNixSectionProvider::class
    factory {
        PririNixInteractor(
            cachingRepository = get(),
            schedulerProvider = get(),
            zoneRepository = get(),
        )
    }
    // Each get() resolves by constructor parameter type, so tracker and sectionProvider come from
    // the PririNixTracker and PririNixDelegate factories above.
    viewModel {
        PririNixHomeViewModel(
            repository = get(),
            schedulerProvider = get(),
            resourceProvider = get(),
            navigationController = get(),
            tracker = get(),
            sectionProvider = get(),
        )
    }
    viewModel {
        PririNixViewModel(
            resourceProvider = get(),
            navigationController = get(),
            tracker = get(),
        )
    }
    viewModel {
        LanveRaThankYouViewModel(router = get())
    }
}

/**
 * Ignores its receiver and returns the shared pririNixModule value, so every call yields the same
 * Module instance.
 */
fun RouteRegistrar.koinModule(): Module = pririNixModule
