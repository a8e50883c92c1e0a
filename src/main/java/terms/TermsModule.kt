package terms

import app.permission.PermissionRepository
import app.privacy.FirestoreSettingsSource
import app.privacy.PrivacyRepository
import org.koin.dsl.module
import privacy.consent.PrivacyRepositoryImpl
import time.TimeDataSource

/**
 * The terms feature's bindings: the privacy policy and the marketing consents.
 */
val termsModule = module {
    single { TimeDataSource() }
    factory { FirestoreSettingsSource(get(), get()) }
    factory<app.privacy.consent.PrivacyRepository> { PrivacyRepository(get(), get()) }
    factory<PermissionRepository> { PrivacyRepositoryImpl(get(), get(), get()) }
}
