package rating

import app.analytics.RatingAnalytics
import app.di11.AfterRideSurveyViewModelDefinition
import app.survey.AfterRideSurveyViewModel
import com.aldenor.legacy.datasource.AfterRideSurveyServiceDataSource
import com.aldenor.legacy.datasource.SurveyDataSource
import org.koin.core.qualifier.named
import app.rating.RateMePresenter
import app.ride.RateMeUseCase
import com.aldenor.legacy.datasource.RidesStorage
import org.koin.dsl.module
import app.rating.RentalSummaryFormatter
import app.rating.RentalSummaryViewModel
import app.repository.RideTripRepository
import app.ride.RideComplianceUseCase
import app.ride.SurveyManager
import seasonal.SeasonalResourceProvider

/**
 * The rating feature's bindings. KoinStarter loads it: the thank-you screen's presenter (RideThankYouFragment), with
 * the rides count and rated flag it keeps (RidesStorage) and its tracker; the after-ride survey's view model
 * (AfterRideSurveyFragment, as app.di11.AppModule binds it) with its questions and its platform call; the rental
 * summary's view model (RentalSummaryFragment) with its formatter, surveys and the ridden route.
 */
val ratingModule = module {
    single { RidesStorage(get()) }
    factory { RateMeUseCase(get()) }
    factory { RatingAnalytics() }
    factory { RateMePresenter(get(), get(), get(), get()) }
    single { SurveyDataSource(get(), get()) }
    factory { AfterRideSurveyServiceDataSource(get(named("platform.api.retrofit"))) }
    factory<AfterRideSurveyViewModel>(definition = AfterRideSurveyViewModelDefinition)
    factory { RideTripRepository(get(), get(named("platform.api.retrofit"))) }
    factory { RideComplianceUseCase(get(), get()) }
    factory { SurveyManager(get(), get()) }
    factory { SeasonalResourceProvider(get(), get()) }
    factory { RentalSummaryFormatter(get(), get(), get()) }
    factory {
        RentalSummaryViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get()
        )
    }
}
