package documentverification.di

import app.schedulers.SchedulerProvider
import com.aldenor.app.ui.documentverification.PrivacyViewModel
import com.aldenor.app.ui.documentverification.StatusViewModel
import com.aldenor.app.ui.driverslicense.DriversLicenseViewModel
import com.aldenor.documentverification.datasource.DocumentVerificationApiDataSourceImpl
import com.aldenor.documentverification.ui.DocumentVerificationViewModel
import documentapi.DocumentVerificationApiDataSource
import document.eligibility.DocumentRepository
import featureflags.featureFlags
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import routes.DocumentVerificationRouteResolver
import routing.bindRouteResolver
import tracking.DocumentVerificationTracker
import app.verification2.DocumentVerificationRepository
import app.verification2.NoOpVerificationLauncher
import app.verification2.VerificationLauncher
import verificationconfig.AppFlags
import verificationconfig.KycFlags
import verificationconfig.LocalFlags
import verificationconfig.ResourceTextProvider
import verificationconfig.VerificationFlags
import verificationscreens.DocumentVerificationIntroViewModel
import verificationscreens.DocumentVerificationResultViewModel
import verificationscreens.DocumentVerificationStartViewModel

val DocumentVerificationModule = module {
    // The same factory also serves requests for DocumentRepository, and each request gets a new
    // instance.
    factory { DocumentVerificationRepository(get(), get(), get(), get(), get()) } bind DocumentRepository::class
    // A VerificationLauncher resolved from this module is always the no-op one.
    factory<VerificationLauncher> { NoOpVerificationLauncher() }
    factory<DocumentVerificationApiDataSource> {
        // The Retrofit instance is looked up by qualifier, so it needs a definition registered
        // under exactly this name.
        DocumentVerificationApiDataSourceImpl(get(named("platform.api.retrofit")), get())
    }

    // The parameter passed when resolving this view model must be a scope id. Each resolution
    // reads the data source from that scope, so callers that share a scope id share one data
    // source instance.
    factory { params ->
        DocumentVerificationViewModel(
            get(),
            // The document data source is taken from the scope whose id is passed as parameter
            getScope(params.get()).get(),
            get(),
            get(),
            get(),
        )
    }
    factory { StatusViewModel(get(), get<SchedulerProvider>().mainThreadScheduler) }
    factory { PrivacyViewModel() }
    factory { DriversLicenseViewModel(get(), get(), get<SchedulerProvider>().mainThreadScheduler) }
    factory { com.aldenor.app.ui.driverslicense.PrivacyViewModel() }
    factory { DocumentVerificationIntroViewModel(get()) }
    factory {
        DocumentVerificationResultViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            ResourceTextProvider(get()),
            get(),
        )
    }
    factory { DocumentVerificationStartViewModel(get(), get(), get(), get(), get(), get(), get()) }
    factory { DocumentVerificationTracker(get(), get(), get()) }

    // These flag sets are registered when this module loads, alongside its definitions.
    featureFlags(
        listOf(
            VerificationFlags,
            AppFlags,
            KycFlags,
            LocalFlags,
        )
    )

    bindRouteResolver(DocumentVerificationRouteResolver)
}
