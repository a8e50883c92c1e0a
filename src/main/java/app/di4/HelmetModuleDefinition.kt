/*
 * Registers the helmet flow's Koin definitions: a router listener built through
 * HelmetRouterBinder, an API data source, a session, a repository exposed as HelmetUseCase, and
 * two presenters plus a state holder that depend on it. Only the router is a single; every other
 * entry is a factory, so each presenter and state holder gets its own repository and session.
 */
package app.di4

import app.camera4.AnalyticsScreen
import helmet.onboarding.HelmetUseCase
import helmet.onboarding.HelmetViewModel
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
        // Because it is named and created at start, this listener is built when Koin starts and
        // can be reached only through the HelmetRouterResolver qualifier.
        binder.createRouter(
          clipboardRouterDelegate = get(),
        )
      }

      factory {
        // The second argument is the definition qualified as platform.api.retrofit; the first is
        // unqualified and is matched by its parameter type.
        HelmetApiDataSource(
          get(),
          get(named("platform.api.retrofit")),
        )
      }

      // A factory, so PrivoRiaState receives a new session each time it is created, not one it
      // shares with other consumers.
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
        // Also resolvable as HelmetViewModel, and it is the only HelmetViewModel binding in this
        // module.
        PrivoRiaPresenter(
          helmetUseCase = get(),
          rideUseCase = get(),
          vehicleContract = get(),
          helmetTracker = get(),
          tierIdlingResourceManager = get(),
          router = get(),
          resourceProvider = get(),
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
          rideUseCase = get(),
          vehiclesContract = get(),
          resourceProvider = get(),
          helmetTracker = get(),
          tierIdlingResourceManager = get(),
        )
      } bind ErrorViewModel::class
    }
  }
}
