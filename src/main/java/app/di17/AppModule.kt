/*
 * Koin module for the missing-personal-details feature. The ViewModel gets its use case,
 * repository and navigation controller resolved from the container. The screen and repository are
 * factory bindings, so each lookup builds a new instance. The repository's four dependencies must
 * be defined in a loaded module, or resolution fails when it is created.
 */
package app.di17

import app.onboarding.usecase.VehicleSelectionStatusUseCase
import missingdetails.domain.MissingPersonalDetailsRepository
import missingdetails.domain.MissingPersonalDetailsRepositoryImpl
import missingdetails.screen.MissingPersonalDetailsScreen
import missingdetails.screen.MissingPersonalDetailsScreenImpl
import missingdetails.ui.MissingPersonalDetailsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    viewModel {
        MissingPersonalDetailsViewModel(
            vehicleSelectionStatusUseCase = this.get<VehicleSelectionStatusUseCase>(),
            missingPersonalDetailsRepository = this.get<MissingPersonalDetailsRepository>(),
            navigationController = this.get()
        )
    }

    factory<MissingPersonalDetailsScreen> { MissingPersonalDetailsScreenImpl() }
    factory<MissingPersonalDetailsRepository> {
       MissingPersonalDetailsRepositoryImpl(
           geocoderDataSource = this.get(),
           userLocationRepository = this.get(),
           placeSource = this.get(),
           dispatchers = this.get()
       )
    }
}
