package app.di4

import com.aldenor.jalterel.ui.JalteRelViewModel
import contract.MobileCodeRepositoryContract
import contract.MobileCodeUseCaseContract
import datasource.MobileCodesDataSource
import app.jalterel.MobileCodeRepository
import app.jalterel.MobileCodeUseCase
import app.routing.RouteResolverConfigurer
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import app.navigation5.DestinationListener
import app.ui.BaseViewModel

// The receiver is not used; the same module instance is always returned
fun RouteResolverConfigurer.jalteRelModule(): Module = jalteRelModule

/**
 * Top-level value, so repeated jalteRelModule calls return the same definitions and configurer.
 */
private val jalteRelModule = module {
    val routeResolverConfigurer = RouteResolverConfigurer()

    // Qualified route resolver, created as soon as the module is loaded
    single<DestinationListener>(
        named("JalteRelRouteResolver"),
        createdAtStart = true
    ) {
        // Configures the unqualified RouteResolver under its own name, created eagerly when Koin
        // starts.
        routeResolverConfigurer.configure(get<DestinationListener>())
    }

    factory {
        JalteRelViewModel(
            mobileCodeUseCase = get(),
            jalteRelRepository = get(),
            dispatchers = get(),
            navigationActions = get()
        )
    } bind BaseViewModel::class

    // Single so every use case and repository shares one data source.
    single<MobileCodesDataSource> {
        MobileCodesDataSource(
            apiTokenProvider = get(),
            context = get()
        )
    }

    // Use cases and repositories are rebuilt per request but reuse the shared data source.
    factory {
        MobileCodeUseCase(
            jalteRelDataSource = get(),
            countryFlagContract = get(),
            dispatcherProvider = get()
        )
    } bind MobileCodeUseCaseContract::class

    factory {
        MobileCodeRepository(
            jalteRelDataSource = get()
        )
    } bind MobileCodeRepositoryContract::class
}
