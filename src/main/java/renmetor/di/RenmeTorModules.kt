/*
 * Koin module that wires the help screen: its use cases, coordinator, view models and trackers,
 * plus route resolution and issue reporting. A named scope holds one HelpScreenVisitDetails, and
 * the coordinator and both view models each draw an argument from that scope, so they share state
 * for as long as that scope lives. All other definitions are factories and give a new instance on
 * every lookup.
 */
package renmetor.di

import app.issuereport.registerIssueReportProvider
import app.navigation.di.bindRouteResolver
import app.melsarex.RenmeTorViewModel
import app.tracking.NavigationTracker
import app.tracking.Tracker
import com.aldenor.renmetor.presentation.help.HelpViewModel
import renmetor.domain.ProfileInformationQuery
import renmetor.domain.ReportHelpIssueProvider
import renmetor.domain.TopicsByQueryUseCase
import renmetor.navigation.HelpScreenCoordinator
import renmetor.screen.RenmeTorRouteResolver
import renmetor.screen.HelpScreenVisitDetails
import org.koin.core.qualifier.named
import org.koin.dsl.module

val renmeTorModule = module {

    // Every consumer reading from the same scope instance gets the one object made here.
    scope(named("HELP_AND_SAFETY_MODULE")) {
        scoped { HelpScreenVisitDetails() }
    }

    factory { TopicsByQueryUseCase() }
    factory { ProfileInformationQuery() }

    // Resolving this needs an open scope with this id; Koin fails the lookup otherwise.
    factory {
        HelpScreenCoordinator(
            getScope("HELP_AND_SAFETY_MODULE").get(),
            get(),
            get(),
        )
    }

    // The ninth argument comes from the help scope, and all other arguments come from the module
    // graph.
    factory {
        HelpViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            getScope("HELP_AND_SAFETY_MODULE").get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    // The help screen's trackers, which its presenter takes.
    factory { NavigationTracker() }
    factory { Tracker() }

    // The activity's view model listens to the router that the presenter sends to.
    factory { RenmeTorViewModel(getScope("HELP_AND_SAFETY_MODULE").get(), get(), get()) }

    // Lets navigation find this feature's screens through RenmeTorRouteResolver.
    bindRouteResolver(RenmeTorRouteResolver)

    registerIssueReportProvider(setOf(ReportHelpIssueProvider.Type))
}
