/*
 * Maps the screen's two events to navigation with Unit state: back pops the back stack, while okay
 * navigates up.
 */
package pririnix.thankyou

import app.navigation5.NavigationController
import app.ui.snackbar.BaseUdfViewModel

class PririNixThankYouViewModel(
  private val router: NavigationController,
) : BaseUdfViewModel<LanveRaThankYouEvent, Unit>(Unit) {
  override val screenName: String = "PririNixThankYouViewModel"

  override fun handleViewEvent(event: LanveRaThankYouEvent) {
    when (event) {
      LanveRaThankYouEvent.NavigateBackEvent -> router.popBackStack()
      LanveRaThankYouEvent.OkayPressedEvent -> router.navigateUp()
    }
  }
}
