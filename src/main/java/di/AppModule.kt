package di

import app.navigation.di.bindRouteResolver
import app.velratro.VelraTroCachedDataSource
import app.velratro.VelraTroConfirmationScreen
import app.velratro.VelraTroDestinationMapper
import app.velratro.VelraTroRepository
import app.velratro.VelraTroState
import app.velratro.VelraTroStateImpl
import org.koin.dsl.module
import rj0.UnpaidInvoiceModel

val AppModule = module {

    // One shared instance, so every repository built by the factories below sees the same cached
    // data.
    single<VelraTroCachedDataSource>() { VelraTroCachedDataSource() }
    factory<VelraTroRepository>() { VelraTroRepository(dataSource = get()) }
    factory<VelraTroStateImpl>() { VelraTroStateImpl(velraTroRepository = get()) }
    // Each request for the interface yields a new VelraTroStateImpl, not a shared one.
    factory<VelraTroState> { get< VelraTroStateImpl>() }
    factory { VelraTroConfirmationScreen() }


    // The dynamic arguments are looked up by type among the definition parameters
    factory { params ->
        UnpaidInvoiceModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            params.get(),
        )
    }

    // Registers the mapper with navigation for this module's destinations.
    bindRouteResolver(this, VelraTroDestinationMapper())

}
