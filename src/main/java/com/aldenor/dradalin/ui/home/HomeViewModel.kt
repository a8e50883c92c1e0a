/*
 * Builds the safety school home's rows once, when the view model is created, from every
 * HowToDradaLinMode value, and turns each row's click into navigation to a HowToDestination for
 * that mode. The state starts with an empty list, and init replaces it through emit. start logs a
 * home view with the tracker every time it runs. View events carry no data and are ignored.
 */
package com.aldenor.dradalin.ui.home

import app.analytics2.AnalyticsTracker
import app.dradalin.DradaLinData
import app.dradalin.DradaLinHomeState
import app.navigation5.NavigationController
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.ui.snackbar.BaseUdfViewModel
import dradalin.DradaLinTracker
import illustrations.SafetySchoolIllustrations
import safety.HowToDestination
import safety.HowToDradaLinMode
import safety.school.DradaLinFeature

/**
 * The safety school's home: a row for each section, which opens the section's how-to.
 */
class HomeViewModel(
    private val resourceProvider: ResourceProvider,
    analyticsTracker: AnalyticsTracker,
    schedulerProvider: SchedulerProvider,
    dradaLinFeature: DradaLinFeature,
    private val dradaLinTracker: DradaLinTracker,
    private val navigationController: NavigationController,
) : BaseUdfViewModel<Unit, DradaLinHomeState>(DradaLinHomeState(howToItems = emptyList())) {

    override val screenName: String = "HomeViewModel"

    init {
        // Rows follow the declaration order of HowToDradaLinMode, so reordering the enum reorders
        // the list. A new mode also needs a branch in howToItem, because the when there is used as
        // an expression and must cover every value.
        emit { copy(howToItems = HowToDradaLinMode.values().map(::howToItem)) }
    }

    override fun start() {
        super.start()
        // Runs after the base start, and each call logs one more home view.
        dradaLinTracker.trackHomeViewed()
    }

    override fun handleViewEvent(event: Unit) = Unit

    /**
     * Picks the mode's title, body and illustration, then resolves both strings right away through
     * the resource provider. The click lambda captures the mode, so each row opens its own how-to.
     * Because the strings are resolved only once, in init, the row text stays fixed for the life
     * of this view model.
     */
    private fun howToItem(mode: HowToDradaLinMode): DradaLinData {
        val (title, body, icon) = when (mode) {
            HowToDradaLinMode.DoNotDrink -> Triple(ResourceIds.buzzed_and_driving_aren_t_meant_be,
                ResourceIds.something_serious_going_on, SafetySchoolIllustrations.doNotDrinkImpairedRider)
            HowToDradaLinMode.Tandem -> Triple(ResourceIds.sharing_is_caring,
                ResourceIds.if_want_compete, SafetySchoolIllustrations.tandemCompete)
            HowToDradaLinMode.Pavement -> Triple(ResourceIds.use_walkways_pavements_where_its_safe,
                ResourceIds.this_scooter_always_ridden_walkways, SafetySchoolIllustrations.pavementWalkways)
        }
        return DradaLinData(resourceProvider.getString(title), resourceProvider.getString(body), icon) {
            navigationController.navigateTo(HowToDestination(mode))
        }
    }
}
