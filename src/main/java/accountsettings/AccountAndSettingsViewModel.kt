package accountsettings

import account.navigation.NavigationEvent
import account.navigation.ResultHolder
import logging.Logger
import app.navigation5.NavigationController
import routes.Dialer
import app.ui.snackbar.BaseUdfViewModel

class AccountAndSettingsViewModel(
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
    // BackPress pops the back stack, and OpenPhoneDialer opens the dialer with the event's number.
    // Every other event is ignored.
    accountAndSettingsRouter.observeResults()
      .observeStream(
        onNext = { event ->
          when (event) {
            NavigationEvent.BackPress -> {
              router.popBackStack()
            }
            is NavigationEvent.OpenPhoneDialer -> {
              router.navigateTo(Dialer(event.phoneNumber))
            }
            else -> {
            }
          }
        }, onError = ErrorHandler
      )
  }

  /**
   * Stream errors are only logged, so a failure ends the subscription without crashing.
   */
  private object ErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
      Logger.e(error, "Error while getting events from AccountAndSettingsRouter,")
    }
  }
}
