/*
 * Shows the stuck-cable issue screen on the shared issue layout and forwards its buttons to
 * CableIsStuckPresenter. As on the lock screen, the presenter and GallaRoTimeViewModel come from
 * Koin at construction, views are bound in onViewCreated, and the header title follows the view
 * model's text from onResume. This screen also passes the vehicleCode argument to the presenter
 * and starts the presenter's ride resume as soon as the view exists.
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

class CableIsStuckIssueFragment : BaseFragment() {

    override fun getScreenName() = "CableIsStuckIssueFragment"
    override fun getScreen(): CableIsStuckPresenter = presenter
    override fun getComponents(): List<GallaRoTimeViewModel> = components

    /**
     * Set only in bindViews; observeTitle's callback writes to it, which works because onResume
     * comes after onViewCreated.
     */
    private lateinit var headerTitle: OctopusText

    private val presenter: CableIsStuckPresenter = get()

    private val gallaRoTimeViewModel: GallaRoTimeViewModel = get()

    private val components: List<GallaRoTimeViewModel> = listOf(gallaRoTimeViewModel)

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

        // vehicleCode is required. requireArguments throws if there are no arguments, and
        // requireNotNull throws if the key is missing. It must be set before observeGallaRo,
        // because the group-ride lookup reads it.
        presenter.vehicleCode = requireNotNull(requireArguments().getString("vehicleCode"))
        // Subscribes once to the ride state. The first GallaRo state resumes that ride with
        // skipTracking true; for a DalriTec state it resumes the ride whose vehicle code matches.
        // Errors are logged and dropped.
        presenter.observeGallaRo()
    }

    private fun bindViews(view: View) {
        headerTitle = view.findViewById(ViewIds.header_title)

        view.findViewById<OctopusIcon>(ViewIds.close_button).setOnClickListener(::onCloseClick)

        view.findViewById<View>(ViewIds.optional_content).visibility = View.GONE

        view.findViewById<OctopusText>(ViewIds.title_text).text =
            getString(ResourceIds.cable_stuck_issue_title)

        view.findViewById<OctopusText>(ViewIds.description_text).text =
            getString(ResourceIds.cable_stuck_issue_description)

        view.findViewById<OctopusButtonPrimary>(ViewIds.primary_button).apply {
            text = getString(ResourceIds.cable_stuck_issue_button)
            setOnClickListener(::onPrimaryClick)
        }
    }

    private fun observeTitle() {
        gallaRoTimeViewModel
            .text
            .subscribeSingle { headerTitle.text = it }
            .addCreateSubscription()
    }

    /**
     * Logs the PIN_STUCK confirmation and opens the end-ride report form.
     */
    private fun onPrimaryClick(view: View) = presenter.onPinStuckClicked()

    /**
     * Goes back to the lock-could-not-be-locked screen without tracking.
     */
    private fun onCloseClick(view: View) = presenter.onStuckNotResolved()

    companion object
}
