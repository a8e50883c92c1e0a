package valsaro.troubleshooting.guide

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * The troubleshooting guide's navigation, shared by its screens in the guide's scope: each call sends
 * the action that `IssueBottomSheet` carries out. Going on from an issue ends the ride (the end ride
 * report); the issue not being solved goes back to the list.
 */
class TroubleshootingGuideNavigator {
    private val actions = PublishRelay.create<NavigationAction>()

    fun observeNavigationActions(): Observable<NavigationAction> = actions.hide()

    fun showLockNotRecognized() = actions.accept(NavigationAction.AppLockDetection)
    fun showPinStuck(vehicleCode: String) = actions.accept(NavigationAction.CableIsStuck(vehicleCode))
    fun showCantInsertPin() = actions.accept(NavigationAction.CantInsertTheCable)
    fun showHowToLock() = actions.accept(NavigationAction.HowToLock)
    fun showIntercom() = actions.accept(NavigationAction.OpenIntercom)
    fun showEndRideReportForm() = actions.accept(NavigationAction.EndRide)
    fun navigateToContinue() = actions.accept(NavigationAction.EndRide)
    fun showLockCouldNotBeLocked() = actions.accept(NavigationAction.Back)
    fun navigateBack() = actions.accept(NavigationAction.Back)
}
