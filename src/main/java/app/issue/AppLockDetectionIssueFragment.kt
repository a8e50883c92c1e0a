/*
 * Shows the lock-not-recognized issue screen and hands its button clicks to
 * AppLockDetectionPresenter. The presenter and GallaRoTimeViewModel come from Koin when the
 * fragment is constructed, and getScreen and getComponents expose them. onViewCreated fills the
 * shared issue layout with fixed strings. From onResume, the header title follows the view model's
 * text stream, so bindViews has to run before observeTitle.
 */
package app.issue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import app.result.subscribeSingle
import app.resources.ResourceIds
import app.ui.BaseFragment
import com.aldenor.octopus.widget.OctopusIcon
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import valsaro.troubleshooting.GallaRoTimeViewModel
import org.koin.android.ext.android.get

class AppLockDetectionIssueFragment : BaseFragment() {

    override fun getScreenName() = "AppLockDetectionIssueFragment"
    override fun getScreen(): AppLockDetectionPresenter = presenter
    override fun getComponents(): List<GallaRoTimeViewModel> = components

    private val presenter: AppLockDetectionPresenter = get()

    private val gallaRoTimeViewModel: GallaRoTimeViewModel = get()

    /**
     * Built once from the injected view model, so getComponents returns the same single-element
     * list on every call.
     */
    private val components: List<GallaRoTimeViewModel> = listOf(gallaRoTimeViewModel)

    private lateinit var headerTitle: OctopusText

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(LayoutIds.fragment_issue, container, false)

    override fun onResume() {
        super.onResume()
        observeTitle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    private fun bindViews(view: View) {
        // Kept for observeTitle, whose callback writes to it; it is lateinit and set only here, so
        // the subscription must not start before the view exists.
        headerTitle = view.findViewById(ViewIds.header_title)

        view.findViewById<OctopusIcon>(ViewIds.close_button).setOnClickListener(::onCloseClick)

        // The shared issue layout has an optional section that this screen does not use.
        view.findViewById<View>(ViewIds.optional_content).visibility = View.GONE

        view.findViewById<OctopusText>(ViewIds.title_text).text =
            getString(ResourceIds.app_lock_issue_title)

        view.findViewById<OctopusText>(ViewIds.description_text).text =
            getString(ResourceIds.app_lock_issue_description)

        view.findViewById<OctopusButtonPrimary>(ViewIds.primary_button).apply {
            text = getString(ResourceIds.app_lock_issue_button)
            setOnClickListener(::onPrimaryClick)
        }
    }

    private fun observeTitle() {
        // Runs on each resume; every emitted text replaces the header title, and the subscription
        // is registered through addCreateSubscription.
        gallaRoTimeViewModel
            .text
            .subscribeSingle { headerTitle.text = it }
            .addCreateSubscription()
    }

    private fun onPrimaryClick(view: View) = presenter.onContinueClick()

    private fun onCloseClick(view: View) = presenter.onBackClick()

    companion object
}
