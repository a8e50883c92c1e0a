/*
 * Shows an action screen bound to DocumentVerificationViewModel and links it to the host activity
 * and to the camera permission request. In onViewCreated the fragment passes the parcelable config
 * from its arguments to the view model and registers the permission launcher. onResume then
 * subscribes to two streams. Navigation events go to the activity, which must implement
 * StateListener or the cast throws. CTA clicks start the camera permission request, and the
 * granted flag goes back to the view model as a permission result. The launcher is set in
 * onViewCreated, which runs before onResume, so the click handler can use it.
 */
package app.verification

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.koin.ext.getComponentScope
import app.launch.Launchable
import app.result.subscribeSingle
import app.ui.BaseFragment
import app.ui.binding2.ActionScreenBinding
import app.verification3.StateListener
import document.verification.DocumentVerificationStartConfig

class DocumentVerificationStartFragment : BaseFragment() {

    /**
     * Fetched from the component scope on first use and kept for the life of the fragment.
     */
    private val viewModel: DocumentVerificationViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getComponentScope().get<DocumentVerificationViewModel>(DocumentVerificationViewModel::class, null, null)
    }

    override fun getScreen() = viewModel

    override fun getScreenName() = "DocumentVerificationStartScreenFragment"

    /**
     * Returning true marks the back press as handled, so it routes after verification instead of
     * doing the default back action.
     */
    override val backHandler: () -> Boolean = {
        viewModel.routeAfterVerification()
        true
    }

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding only takes the view model and returns its root view; the layout does the
        // rest through data binding.
        return with(ActionScreenBinding.inflate(inflater, container, false)) {
            viewModel = this@DocumentVerificationStartFragment.viewModel
            root
        }
    }

    override fun onResume() {
        super.onResume()

        // These subscriptions are made on every resume and passed to addCreateSubscription.
        viewModel.navigationEvents
            .subscribeSingle { launcher: Launchable ->
                (requireActivity() as StateListener).onStateChanged(launcher)
            }
            .addCreateSubscription()

        viewModel.ctaSubjects.ctaClicks
            .subscribeSingle {
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
            .addCreateSubscription()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this argument the screen can't start, so a missing key throws at once.
        val args = requireArguments().getParcelable<DocumentVerificationStartConfig>(ARG_CONFIG)
            ?: throw IllegalArgumentException("Missing key `$ARG_CONFIG` from arguments")

        viewModel.configSubjects.config.accept(args)

        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { permitted ->
            viewModel.configSubjects.permissionResults.accept(permitted)
        }
    }

    companion object {
        private const val ARG_CONFIG = "config"
    }
}
