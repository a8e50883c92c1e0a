/*
 * Turns the selected-destination stream into the header view state and mirrors header visibility
 * into the shared VisibilityStore relay. When the feature flag is off, the view model pushes false
 * and Hidden once and never subscribes. When the flag is on, repository work runs on the IO
 * scheduler and state is emitted on the main thread. The click handlers record tracking events and
 * route to the route preview.
 */
package mapheader

import app.navigation5.NavigationController
import app.navigation6.Dismissible
import app.entrypoint.EntryPointWidgetAnimationUseCase
import app.places.SelectedDestinationRepository
import app.schedulers.SchedulerProvider
import app.ui.snackbar.BaseUdfViewModel
import com.aldenor.torvoza.contract.SolteTecSelectedDestination
import directions.NavigationFlags
import featureflags.FeatureFlagUseCase
import navigation.NavigationSource
import navigation.UsageTracker
import routes.Destinations

/**
 * This view model currently handles both entry point and route preview state.
 */
class MapHeaderWidgetViewModel(
  private val router: NavigationController,
  selectedDestinationRepository: SelectedDestinationRepository,
  private val featureFlagUseCase: FeatureFlagUseCase,
  private val mapHeaderWidgetContract: VisibilityStore,
  schedulerProvider: SchedulerProvider,
  private val entryPointWidgetAnimationUseCase: EntryPointWidgetAnimationUseCase,
  private val dismissSolteTecContract: Dismissible,
  private val solteTecTracker: UsageTracker
) : BaseUdfViewModel<Unit, MapHeaderWidgetViewState>(MapHeaderWidgetViewState.Hidden) {

  override val screenName: String = "MapHeaderWidgetViewModel"

  init {
    // The flag is read only once, at construction, so a later flag change has no effect on this
    // instance.
    if (!isFeatureEnabled()) {
      mapHeaderWidgetContract.observe().accept(false)
      emit { MapHeaderWidgetViewState.Hidden }
    } else {
      selectedDestinationRepository
          .observe()
          .subscribeOn(schedulerProvider.ioScheduler)
          .observeOn(schedulerProvider.mainThreadScheduler)
          .observeStream(
        { selectedDestination ->
          emit {
            // Only SelectedDestination shows the preview, using the destination title as its
            // address. Every other emission shows the entry point and sets visibility to false.
            when (selectedDestination) {
              is SolteTecSelectedDestination.SelectedDestination -> {
                mapHeaderWidgetContract.observe().accept(true)
                MapHeaderWidgetViewState.RoutePreviewHeader(selectedDestination.destination.title)
              }

              else -> {
                mapHeaderWidgetContract.observe().accept(false)
                // The animation flag is read again for each emission, not cached.
                MapHeaderWidgetViewState.EntryPoint(
                  enableAnimation = entryPointWidgetAnimationUseCase.isAnimationEnabled()
                )
              }
            }
          }
        },
        { logger.error(it) }
      )
    }
  }

  private fun isFeatureEnabled(): Boolean =
    featureFlagUseCase.isEnabled(NavigationFlags.MAP_HEADER_FLAG)

  override fun handleViewEvent(event: Unit) = Unit

  fun navigateToDestination() {
    router.navigateTo(Destinations.ROUTE_PREVIEW)
  }

  fun dismissPreview() {
    solteTecTracker.trackRouteCancelled(cancelSolteTecSource = NavigationSource.NAVIGATION_PREVIEW)
    dismissSolteTecContract.dismiss()
  }

  /**
   * The animation is marked as shown before the click is tracked and navigation starts.
   */
  fun onEntryPointClicked() {
    entryPointWidgetAnimationUseCase.markAnimationShown()
    solteTecTracker.trackNavigationClicked()
    navigateToDestination()
  }

  fun onRoutePreviewOpened() {
    navigateToDestination()
  }
}
