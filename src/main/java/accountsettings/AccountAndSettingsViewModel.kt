/*
 * Listens to results from the injected ResultHolder for as long as the view model exists, turning
 * back and dialer events into calls on the NavigationController. It keeps no view state: both its
 * state and view event types are Unit, and view events are ignored. Stream errors are logged by
 * ErrorHandler rather than rethrown.
 */
package accountsettings

import account.navigation.NavigationEvent
import account.navigation.ResultHolder
import app.logging.Logger
import app.navigation5.NavigationController
import routes.Dialer
import app.ui.snackbar.BaseUdfViewModel

class AccountAndSettingsViewModel internal constructor(
  private val accountAndSettingsRouter: ResultHolder,
  private val router: NavigationController
) : BaseUdfViewModel<Unit, Unit>(Unit) {

  private val tag: String = "AccountAndSettingsActivityViewModel"
  override val screenName: String
    get() = tag

  override fun handleViewEvent(event: Unit) {
  }

  override fun release() {
    super.release()
  }

  init {
    // FragmentBack pops the back stack, and OpenPhoneDialer opens the dialer with the event's number.
    // Every other event is ignored.
    accountAndSettingsRouter.observeResults()
      .observeStream(
        onSuccess = { event ->
          when (event) {
            NavigationEvent.FragmentBack -> {
              router.popBackStack()
            }
            is NavigationEvent.OpenPhoneDialer -> {
              // The Dialer is built from the event's phone number and registered as a
              // destination-changed listener.
              router.addOnDestinationChangedListener(Dialer(event.phoneNumber))
            }
            else -> {
            }
          }
        }, onError = ErrorHandler
      )
  }

  /**
   * Errors are only logged; the result stream is not resubscribed here.
   */
  private object ErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
      Logger.error("Error while getting events from AccountAndSettingsRouter,", error)
    }
  }
}
