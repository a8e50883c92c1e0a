package app.vehicledamage.di

import vehicle.torretix.TorreTixEligibility as VehicleTorreTixRepository
import featureflag.torretix.TorreTixFlagGate
import featureflag.torretix.NewTorreTixFlag
import com.aldenor.vehicledamage.datasource.VehicleTorreTixApiDataSource
import app.torretix.navigation.TorreTixNavigationMapper
import app.torretix.navigation.ReportEventBus
import app.torretix.IssueReportNavigator
import fh0.ScreenViewModel
import app.dortetix.ShopListState
import gp.howToStep
import app.torretix.thankyou.TorreTixThankYouViewModel
import app.selvaria.VehicleTorreTixViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.navigation.di.bindRouteResolver
import app.issuereport.IssueReportLauncher
import app.damage.TorreTixTracker
import com.aldenor.app.ui.issuereport.thankyou.ThankYouViewModel
import com.aldenor.app.ui.issuereport.variant2.IssueReportVariant2ViewModel
import com.aldenor.app.ui.issuereport.variant2.VehicleDetailRepository
import com.aldenor.app.ui.issuereport.variant2.thankyou.ThankYouForRatingViewModel
import com.aldenor.app.ui.issuereport.vehicledamage.VehicleTorreTixViewModel as IssueReportFormViewModel

/**
 * Wires the issue-reporting flow.
 */
val vehicleDamageModule = module {
    // Report API wiring, built on the platform Retrofit instance.
    factory { VehicleTorreTixApiDataSource(get(named("platform.api.retrofit")), get()) }
    // A factory, so every injection builds a new repository with a new data source.
    factory { VehicleTorreTixRepository(get(), get(), get(), get()) }
    factory { TorreTixTracker() }

    factory<IssueReportLauncher> { IssueReportNavigator(get(), get()) }

    factory { TorreTixFlagGate(get()) }

    factory {
        TorreTixThankYouViewModel(get(), get())
    }

    // The issue report's damage form and thank-you screen (IssueReportActivity, opened from the map).
    factory { IssueReportFormViewModel(get(), get()) }
    factory { ThankYouViewModel() }

    // The damage report of variant 2 (TorreTixVariant2Activity, opened by the ride summary): its home and damage
    // form share one view model, which keeps the reported vehicle for the thank-you.
    single { VehicleDetailRepository() }
    single { IssueReportVariant2ViewModel(get(), get(), get()) }
    factory { ThankYouForRatingViewModel(get()) }

    // The QR scanner dependency is resolved from the "QR_SCANNER_MODULE" scope.
    factory {
        // getScope("QR_SCANNER_MODULE") must already be open when this factory runs, or resolution
        // fails; the other dependencies come from the root definitions.
        ShopListState(get(), get(), get(), getScope("QR_SCANNER_MODULE").get(), get(), get(), get())
    }

    // The event bus and the report form live in the IssueReport scope.
    scope(named("IssueReportScope")) {
        scoped { ReportEventBus() }
    }
    // Declaring IssueReportScope twice adds both definitions to the same scope, so the view model
    // and the event bus share one scope instance and live until it closes.
    scope(named("IssueReportScope")) {
        scoped {
            VehicleTorreTixViewModel(
                get(), get(), get(), get(), get(), get(), getScope("QR_SCANNER_MODULE").get(),
                get(),
            )
        }
    }

    factory { ScreenViewModel() }
    // The mapper object itself is registered as a route resolver, so no new instance is created.
    bindRouteResolver(TorreTixNavigationMapper)

    howToStep(howToItems = listOf(NewTorreTixFlag))
}
