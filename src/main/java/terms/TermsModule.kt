package terms

import app.privacy.FirestoreSettingsSource
import org.koin.dsl.module
import time.TimeDataSource

/**
 * The terms feature's bindings: the privacy policy's Firestore source (its repositories are bound in
 * articleDetailModule).
 */
val termsModule = module {
    single { TimeDataSource() }
    factory { FirestoreSettingsSource(get(), get()) }
}
