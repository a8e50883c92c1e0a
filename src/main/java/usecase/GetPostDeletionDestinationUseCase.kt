package usecase

import destinations.OnboardingDestination
import io.reactivex.Single
import routes.RouteTag

/** Where the rider goes once the account deletion is scheduled: signed out, onboarding starts anew as the root. */
class GetPostDeletionDestinationUseCase {
    fun execute(): Single<RouteTag> = Single.just(OnboardingDestination(isNavigationRoot = true))
}
