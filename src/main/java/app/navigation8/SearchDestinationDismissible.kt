package app.navigation8

import app.navigation6.Dismissible
import app.places.SelectedDestinationRepository
import routing.RideUseCase

/**
 * Ends the in-app navigation: the picked destination is dropped and the route shown for it with it.
 */
class SearchDestinationDismissible(
    private val selectedDestinationSaver: SelectedDestinationRepository,
    private val routeRepository: RideUseCase
) : Dismissible {
    override fun dismiss() {
        selectedDestinationSaver.clearSelectedDestination()
        routeRepository.cancelRoute()
    }
}
