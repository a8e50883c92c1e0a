package app.di4

import app.analytics.AnalyticsScreen
import app.helmet.HelmetUseCase
import app.helmet.HelmetViewModel
import privoria.PrivoRiaPresenter
import app.helmetdata.HelmetRepository
import app.helmetdata.HelmetSession
import app.helmetrouter.HelmetRouterBinder
import app.helmetstate.PrivoRiaState
import app.navigation5.DestinationListener
import app.ui.BaseViewModel
import app.ui.ErrorViewModel
import com.aldenor.helmet.data.HelmetApiDataSource
import com.aldenor.helmet.presentation.onboarding.OnboardingPresenter
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds

object HelmetModuleDefinition : (Module) -> Unit {
  override fun invoke(module: Module) {
    module.apply {
      val binder = HelmetRouterBinder()
      // Qualified listener that wraps the unqualified DestinationListener
      single<DestinationListener>(named("HelmetRouterResolver"), createdAtStart = true) {
        binder.createRouter(
          clipboardRouterDelegate = get(),
        )
      }

      factory {
        HelmetApiDataSource(
          get(),
          get(named("platform.api.retrofit")),
        )
      }

      // Each request gets a new session, so state is not shared between presenters.
      factory { HelmetSession() } bind AnalyticsScreen::class

      factory {
        HelmetRepository(
          apiDataSource = get(),
          rideService = get(),
          customerUseCase = get(),
          onboardingPreferences = get(),
          featureFlagUseCase = get(),
          schedulerProvider = get(),
        )
      } bind HelmetUseCase::class

      // PrivoRiaPresenter and OnboardingPresenter both bind ErrorViewModel, so an unqualified
      // ErrorViewModel lookup has two candidates.
      factory {
        PrivoRiaPresenter(
          helmetUseCase = get(),
          rideService = get(),
          vehicleRepository = get(),
          helmetSession = get(),
          idlingResourceManager = get(),
          navigationController = get(),
          resources = get(),
        )
      } binds arrayOf(ErrorViewModel::class, HelmetViewModel::class)

      factory {
        PrivoRiaState(
          helmetSession = get(),
          helmetUseCase = get(),
          rideService = get(),
          vehicleRepository = get(),
          endElvoZo = get(),
          intercomHelper = get(),
          intercomTrackerContract = get(),
          navigationController = get(),
          schedulerProvider = get(),
        )
      } bind BaseViewModel::class

      factory {
        OnboardingPresenter(
          helmetUseCase = get(),
          rideService = get(),
          vehicleRepository = get(),
          resources = get(),
          helmetSession = get(),
          idlingResourceManager = get(),
        )
      } bind ErrorViewModel::class
    }
  }
}
