/*
 * Shows the account and settings screen. It inflates a data-binding layout and hands the injected
 * presenter to it, so the layout drives the menu list. It also adds divider lines between rows. On
 * each resume it subscribes to the presenter's navigation events and reacts only to
 * account-details events, passing the snackbar flag to the injected visibility listener.
 */
package accountsettings

import account.navigation.AccountNavigation
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import databinding.AccountAndSettingsBinding
import app.ui3.DividerDecoration
import app.launch.Launchable
import org.koin.android.ext.android.inject
import app.result.observeOnMain
import app.result.subscribeSingleOrThrow
import settingsresources.R
import app.ui.BaseFragment
import app.visibility.VisibilityListener

class AccountAndSettingsFragment : BaseFragment() {

  private val presenter: AccountAndSettingsPresenter by inject()

  override fun getScreenName(): String = "AccountAndSettingsFragment"

  override fun getScreen(): AccountAndSettingsPresenter = presenter

  private val router: VisibilityListener by inject()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val binding: AccountAndSettingsBinding =
      AccountAndSettingsBinding.inflate(
        inflater, container, false
      )
    binding.presenter = presenter
    // The divider drawable must resolve, since the non-null assertion throws otherwise.
    binding.list.addItemDecoration(DividerDecoration(ContextCompat.getDrawable(requireContext(), R.drawable.divider)!!))
    return binding.root
  }

  override fun onResume() {
    super.onResume()
    // Subscribes again on every resume, observing on the main thread before handling each event.
    presenter.navigationEvents.observeOnMain()
      .subscribeSingleOrThrow { handleNavigationEvents(it) }
      .addCreateSubscription()
  }

  private fun handleNavigationEvents(navigationEvent: Launchable) {
    // Any event other than AccountDetails is dropped here.
    when (navigationEvent) {
      is AccountNavigation.AccountDetails -> router.onFragmentVisibilityChanged(
        this,
        navigationEvent.showSuccessfulVerificationSnackbar
      )
      else -> {
      }
    }
  }
}
