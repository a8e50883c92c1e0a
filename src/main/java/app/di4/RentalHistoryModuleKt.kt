/*
 * Koin module that wires the rental history feature, from Retrofit-backed data sources through
 * repositories and mappers up to the use case, presenter and view model. Each class is a factory,
 * so every lookup builds a new instance, except one route listener that is a single, built at app
 * start and wrapped by a ModuleHolder.
 */
package app.di4

import com.aldenor.rentalhistory.data.InvoiceApiDataSource
import com.aldenor.rentalhistory.data.InvoicePdfWriter
import com.aldenor.rentalhistory.data.RentalHistoryDataSource
import app.navigation5.DestinationListener
import mapping.DataMapper
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import rentalhistory.RentalHistoryViewModel
import rentalhistorydomain.RentalHistoryFeatureGate
import rentalhistorydomain.RentalHistoryUseCase
import rentalhistoryimpl.InvoiceRepository
import rentalhistorylist.RentalHistoryPresenter
import rentalhistoryrepository.RentalHistoryMapper
import rentalhistoryrepository.RentalHistoryRepository
import routing.ModuleHolder
import app.ui.BaseViewModel

val rentalHistoryModule = module {
    // Made once, when the module block runs, and captured by the single below.
    val routeResolverModule = ModuleHolder()

    // RentalHistoryRouteResolver, created eagerly when the module is loaded
    single<DestinationListener>(named("RentalHistoryRouteResolver"), createdAtStart = true) {
        // Because of createdAtStart, a missing definition for this get() fails at startup rather
        // than on first use.
        routeResolverModule.decorate(get())
    }

    // InvoiceApiDataSource
    factory {
        // Only the definition registered under this exact qualifier is injected.
        InvoiceApiDataSource(get(), get(named("platform.api.retrofit")))
    }

    // InvoicePdfWriter
    factory {
        InvoicePdfWriter(get(), get())
    }

    // RentalHistoryDataSource
    factory {
        RentalHistoryDataSource(get(), get(), get(named("platform.api.retrofit")))
    }

    // RentalHistoryRepository
    factory {
        RentalHistoryRepository(get())
    }

    // RentalHistoryMapper
    factory {
        RentalHistoryMapper()
    } bind DataMapper::class

    // The ride sheet's tracker
    factory { analytics.RentalHistoryMapper() }

    // InvoiceRepository
    factory {
        // A lookup for RentalHistoryFeatureGate also builds a new InvoiceRepository.
        InvoiceRepository(get(), get())
    } bind RentalHistoryFeatureGate::class

    // RentalHistoryUseCase
    factory {
        rentalhistoryimpl.RentalHistoryUseCase(get(), get(), get())
    } bind RentalHistoryUseCase::class

    // RentalHistoryPresenter
    factory {
        RentalHistoryPresenter(get(), get(), get())
    } bind BaseViewModel::class

    // RentalHistoryViewModel
    factory {
        // Both this and the presenter are bound to BaseViewModel, so ask for the concrete class to
        // get one of them.
        RentalHistoryViewModel(get(), get(), get(), get(), get(), get())
    } bind BaseViewModel::class
}

/**
 * Ignores the receiver and returns the same top-level module every time.
 */
fun ModuleHolder.rentalHistoryModule(): Module {
    return rentalHistoryModule
}
