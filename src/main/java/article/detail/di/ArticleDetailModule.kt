package article.detail.di

import app.permission.PermissionRepository
import app.privacy.consent.PrivacyRepository
import app.splash.SplashNavigator
import app.terms.TermsAcceptanceViewModel
import app.tracker.ProviderCallback
import braze.consent.BrazeConsentTracker
import braze.consent.TermsAcceptanceTracker
import org.koin.dsl.module
import privacy.consent.PrivacyRepositoryImpl
import privacy.data.PrivacyDataSource
import privacy.data.PrivacyRepositoryDefault
import splash.navigation.SplashNavigatorImpl

/**
 * Every binding is a factory, so each injection creates a new instance and nothing here is shared.
 */
val articleDetailModule = module {
    factory<ProviderCallback> {
        TermsAcceptanceTracker()
    }

    factory<PrivacyRepository> {
        PrivacyRepositoryDefault(
            privacyDataSource = PrivacyDataSource(
                documentProvider = get(),
                remoteConfigProvider = get()
            ),
            timeDataSource = get(),
        )
    }

    // The PermissionRepository binding gets the PrivacyRepository bound above, so both must stay
    // registered together.
    factory<PermissionRepository> {
        PrivacyRepositoryImpl(
            privacyRepository = get(),
            customerTermsUseCase = get(),
            brazeConsentTracker = get()
        )
    }

    // Needs a ProviderCallback for privacyTermsCallback, which resolves to TermsAcceptanceTracker
    // here.
    factory { TermsAcceptanceViewModel(
        permissionRepository = get(),
        vehicleRepository = get(),
        resourceProvider = get(),
        privacyTermsCallback = get(),
        spannableStringHelper = get(),
        navigationController = get()
    ) }

    // Resolved by PrivacyRepositoryImpl as brazeConsentTracker; removing it breaks
    // PermissionRepository creation.
    factory {
        BrazeConsentTracker(
            amplitudeAnalyticsTracker = get()
        )
    }
    factory<SplashNavigator> {
        SplashNavigatorImpl()
    }
}
