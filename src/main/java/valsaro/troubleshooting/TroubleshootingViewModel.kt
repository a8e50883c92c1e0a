/*
 * Holds the vehicle code and exposes the guide navigator's action stream, which IssueBottomSheet
 * subscribes to for routing.
 */
package valsaro.troubleshooting

import app.ui.BaseViewModel
import io.reactivex.Observable
import valsaro.troubleshooting.guide.NavigationAction
import valsaro.troubleshooting.guide.TroubleshootingGuideNavigator

class TroubleshootingViewModel(troubleshootingGuideNavigator: TroubleshootingGuideNavigator) : BaseViewModel() {

    lateinit var vehicleCode: String

    val navigationActions: Observable<NavigationAction> = troubleshootingGuideNavigator.observeNavigationActions()
}
