package rating

import app.analytics.RatingAnalytics
import app.rating.RateMePresenter
import app.ride.RateMeUseCase
import com.aldenor.legacy.datasource.RidesStorage
import org.koin.dsl.module

/**
 * The rating feature's bindings. KoinStarter loads it: the thank-you screen's presenter (RideThankYouFragment), with
 * the rides count and rated flag it keeps (RidesStorage) and its tracker.
 */
val ratingModule = module {
    single { RidesStorage(get()) }
    factory { RateMeUseCase(get()) }
    factory { RatingAnalytics() }
    factory { RateMePresenter(get(), get(), get(), get()) }
}
