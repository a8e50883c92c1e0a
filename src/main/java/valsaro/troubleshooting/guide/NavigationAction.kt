/*
 * The guide's navigation targets; only the stuck-cable target carries data, the vehicle code.
 */
package valsaro.troubleshooting.guide

/** Where the troubleshooting guide goes next (`IssueBottomSheet.navigate`). */
sealed class NavigationAction {
    object AppLockDetection : NavigationAction()
    data class CableIsStuck(val vehicleCode: String) : NavigationAction()
    object CantInsertTheCable : NavigationAction()
    object HowToLock : NavigationAction()
    object OpenIntercom : NavigationAction()
    /**
     * The navigator sends this one action both for the report form and for going on from an issue.
     */
    object EndRide : NavigationAction()
    object Back : NavigationAction()
}
