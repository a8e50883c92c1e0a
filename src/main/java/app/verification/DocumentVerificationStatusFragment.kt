/*
 * Hosts a detail screen whose presenter comes from Koin, keyed by a scope id read from the
 * fragment arguments. The inflated binding gets the presenter as its variable. Once the view
 * exists, the presenter receives the required start config and an optional forced status from the
 * arguments. Each resume subscribes to the presenter's navigation events and hands them to the
 * hosting activity.
 */
package app.verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.launch.Launchable
import app.result.subscribeSingle
import app.ui.BaseFragment
import app.ui.binding2.DetailScreenBinding
import app.verification3.StateListener
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import document.verification.DocumentVerificationStartConfig
import document.verification.VerificationStatus

class DocumentVerificationStatusFragment : BaseFragment() {
  private val logTag = "DocumentVerificationStatusFragment"

  override fun getScreenName(): String = logTag

  /**
   * Resolved on first use, which reads ARG_SCOPE_ID from the arguments, so arguments must be set
   * before anything calls getScreen(); the SYNCHRONIZED mode makes concurrent first calls share
   * one instance.
   */
  private val viewModel: DocumentVerificationPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    getKoin().get<DocumentVerificationPresenter>(DocumentVerificationPresenter::class, null) { parametersOf(getScopeId()) }
  }

  override fun getScreen(): DocumentVerificationPresenter = viewModel

  /**
   * A back press tracks a terms click and then runs the continue action, in that order, and
   * reports true.
   */
  override val backHandler: (() -> Boolean) = {
    getScreen().trackTermsClick()
    getScreen().onContinueClicked()
    true
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = DetailScreenBinding.inflate(inflater, container, false).apply { viewModel = getScreen() }.root

  override fun onResume() {
    super.onResume()
    // The hosting activity must implement StateListener; otherwise the cast throws
    // ClassCastException.
    getScreen().navigationEvents.subscribeSingle { event: Launchable ->
      (requireActivity() as StateListener).onStateChanged(event)
    }.addCreateSubscription()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val args = requireArguments()

    getScreen().also { presenter: DocumentVerificationPresenter ->
      presenter.config =
        args.getParcelable<DocumentVerificationStartConfig>(ARG_CONFIG)
          ?: throw IllegalArgumentException("Missing key `$ARG_CONFIG` from arguments")

      // The forced status is optional; when present it must match a VerificationStatus constant
      // name exactly, since valueOf throws IllegalArgumentException for any other string.
      args.getString(ARG_FORCED_STATUS)?.let {
        presenter.lastStatus = VerificationStatus.valueOf(it)
      }
    }
  }

  /**
   * A missing scope id makes requireNotNull throw IllegalArgumentException.
   */
  private fun getScopeId(): String = requireNotNull(requireArguments().getString(ARG_SCOPE_ID))

  companion object {
    const val ARG_SCOPE_ID = "scope_id"
    const val ARG_CONFIG = "document_verification_config"
    const val ARG_FORCED_STATUS = "forced_status"
  }
}
