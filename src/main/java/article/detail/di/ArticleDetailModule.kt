/*
 * Registers Koin factory bindings for privacy, permissions, consent tracking, terms acceptance and
 * splash navigation. Each binding is a factory, so every resolution builds a new instance. Each
 * get() is resolved when that instance is created, so the order of declarations inside the module
 * does not matter.
 */
package article.detail.di

import app.permission.PermissionRepository
import app.privacy.consent.PrivacyRepository
import app.splash.SplashNavigator
import app.terms.TermsAcceptanceViewModel
import app.tracker.ProviderCallback
import braze.consent.BrazeConsentTracker
import braze.consent.TermsAcceptanceTracker
import org.koin.dsl.module
import app.privacy.FirestoreSettingsSource
import app.privacy.PrivacyRepository as PrivacyRepositoryDefault
import privacy.consent.PrivacyRepositoryImpl
import splash.navigation.SplashNavigatorImpl

val articleDetailModule = module {
    factory<ProviderCallback> {
        TermsAcceptanceTracker()
    }

    factory<PrivacyRepository> {
        // PrivacyRepositoryDefault is an import alias for app.privacy.PrivacyRepository, which is
        // a different type from the app.privacy.consent.PrivacyRepository it is bound under.
        PrivacyRepositoryDefault(
            fireStoreSource = FirestoreSettingsSource(
                firestore = get(),
                userDataSource = get()
            ),
            timeSource = get(),
        )
    }

    factory<PermissionRepository> {
        // This is bound as PermissionRepository, not PrivacyRepository, so requests for
        // PrivacyRepository still get the aliased repository above.
        PrivacyRepositoryImpl(
            privacyPolicyDataSource = get(),
            customerTermsUseCase = get(),
            marketingTracker = get()
        )
    }

    // Needs a ProviderCallback for registrationTracker, which resolves to TermsAcceptanceTracker
    // here.
    factory { TermsAcceptanceViewModel(
        privacyPolicyUseCase = get(),
        documentVerificationUseCase = get(),
        resourceProvider = get(),
        registrationTracker = get(),
        spannableStringHelper = get(),
        router = get()
    ) }

    // Resolved by PrivacyRepositoryImpl as marketingTracker; removing it breaks
    // PermissionRepository creation.
    factory {
        // It is registered under its concrete type, so only requests for BrazeConsentTracker
        // itself match this factory.
        BrazeConsentTracker(
            brazeTracker = get()
        )
    }
    factory<SplashNavigator> {
        SplashNavigatorImpl()
    }
}
