package documentverification.di

import app.schedulers.SchedulerProvider
import com.aldenor.app.ui.documentverification.PrivacyViewModel
import com.aldenor.app.ui.documentverification.StatusViewModel
import com.aldenor.app.ui.driverslicense.DriversLicenseViewModel
import com.aldenor.documentverification.datasource.DocumentVerificationApiDataSourceImpl
import com.aldenor.documentverification.ui.DocumentVerificationPresenter
import document.eligibility.DocumentRepository
import featureflags.featureFlags
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import app.navigation.di.bindRouteResolver
import app.verification3.VerificationNavigator
import registration.tracking.RegistrationTracker2
import app.verification2.DocumentVerificationRepository
import app.verification2.IDnowVerificationLauncher
import app.verification2.VerificationLauncher
import app.verificationflags.LimitFlag
import app.verificationflags.PendingFlag
import app.verificationflags.VehicleFlags
import app.verificationflags.VehicleTypeFlag
import app.verification.DocumentVerificationViewModel
import app.verification.LicenceVerificationViewModel
import vehicle.VehicleRepository
import com.aldenor.legacy.ui.map.DocumentVerificationRelay
import documentverification.DocumentVerificationListener

val DocumentVerificationModule = module {
    // The same factory also serves requests for VehicleRepository, and each request gets a new
    // instance.
    factory { DocumentVerificationRepository(get(), get(), get(), get(), get()) } bind VehicleRepository::class
    // The verifier runs the identity verification SDK.
    factory<VerificationLauncher> { IDnowVerificationLauncher() }
    factory<DocumentRepository> {
        // The Retrofit instance is looked up by its named qualifier, so this factory fails to
        // resolve unless a definition under exactly that name is declared.
        DocumentVerificationApiDataSourceImpl(get(named("platform.api.retrofit")), get())
    }

    // Callers must pass the scope id as the first injection parameter, and that scope must already
    // be open, or getScope throws.
    factory { params ->
        DocumentVerificationPresenter(
            get(),
            // The document data source is taken from the scope whose id is passed as parameter
            getScope(params.get()).get(),
            get(),
            get(),
            get(),
        )
    }
    // The view model gets the provider's main-thread scheduler, not the provider itself.
    factory { StatusViewModel(get(), get<SchedulerProvider>().mainThreadScheduler) }
    factory { PrivacyViewModel() }
    factory { DriversLicenseViewModel(get(), get(), get<SchedulerProvider>().mainThreadScheduler) }
    // Fully qualified because a different PrivacyViewModel is already imported under this simple
    // name.
    factory { com.aldenor.app.ui.driverslicense.PrivacyViewModel() }
    factory { LicenceVerificationViewModel(get()) }
    factory {
        // Fully qualified for the same reason, since the imported DocumentVerificationPresenter is
        // another class.
        app.verification.DocumentVerificationPresenter(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    factory { DocumentVerificationViewModel(get(), get(), get(), get(), get(), get(), get()) }
    factory { RegistrationTracker2(get(), get(), get()) }

    featureFlags(
        listOf(
            VehicleFlags.enabled(),
            VehicleFlags.available(),
            LimitFlag.FEATURE_LIMIT,
            PendingFlag.PENDING,
            VehicleTypeFlag.VEHICLE_TYPE,
        )
    )

    // Told how the verification ended, in the scope of the screen that opened it: the map's relay, and on the
    // account menu one of its own.
    scope(named("MapActivityScope")) {
        // The scope id and qualifier share one string, so the map activity must open its scope
        // with exactly that id and provide a relay there.
        factory<DocumentVerificationListener> { getScope("MapActivityScope").get<DocumentVerificationRelay>() }
    }
    scope(named("AccountAndSettingsScope")) {
        // Scoped, so each account scope instance holds one relay for its lifetime.
        scoped<DocumentVerificationListener> { DocumentVerificationRelay() }
    }

    bindRouteResolver(VerificationNavigator)
}
