package renmetor.navigation

import app.navigation5.NavigationController
import app.schedulers.SchedulerProvider
import renmetor.screen.HelpScreenVisitDetails

/** Bound in the renmetor module with the visit's router; nothing calls it yet. */
class HelpScreenCoordinator(
    val visitDetails: HelpScreenVisitDetails,
    val navigationController: NavigationController,
    val schedulerProvider: SchedulerProvider,
)
