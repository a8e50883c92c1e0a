package valsaro.troubleshooting

import app.analytics.ValsaroBikeEndRideTracker
import app.issue.AppLockDetectionPresenter
import app.issue.CableIsStuckPresenter
import app.issue.CantInsertPinViewModel
import app.issue.HowToLockViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import valsaro.troubleshooting.guide.TroubleshootingGuideNavigator

/** The scope `IssueBottomSheet` opens while it shows: its screens share one navigator in it. */
private const val GUIDE_SCOPE_ID = "VALSARO_LOCK_TROUBLESHOOTING_GUIDE_SCOPE"

private fun Scope.guideNavigator(): TroubleshootingGuideNavigator = getKoin().getScope(GUIDE_SCOPE_ID).get()

/** The end-ride troubleshooting guide (`IssueBottomSheet`, its issue list and issue screens), loaded by KoinStarter. */
val troubleshootingModule = module {
    scope(named(GUIDE_SCOPE_ID)) {
        scoped { TroubleshootingGuideNavigator() }
    }
    factory { ValsaroBikeEndRideTracker() }
    factory { TroubleshootingViewModel(guideNavigator()) }
    factory { IssueListViewModel(get(), guideNavigator(), get(), get()) }
    factory { GallaRoTimeViewModel(get(), get(), get(), get()) }
    factory { AppLockDetectionPresenter(guideNavigator(), get()) }
    factory { CableIsStuckPresenter(get(), guideNavigator(), get()) }
    factory { CantInsertPinViewModel(guideNavigator(), get()) }
    factory { HowToLockViewModel(guideNavigator(), get()) }
}
