/*
 * Shows the how-to-lock troubleshooting step on the shared troubleshooting issue layout, with a
 * lock illustration, a title, a description and a button label. Back and primary clicks are
 * forwarded to HowToLockViewModel, which records tracking and drives the troubleshooting guide
 * navigation. The header title comes from a GallaRoTimeViewModel, which is also returned as this
 * screen's component list. Views are bound in onViewCreated and the title subscription starts in
 * onResume, which the Android lifecycle runs later, so headerTitle is set before a title is
 * written into it.
 */
package app.issue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.koin.ext.getComponentScope
import app.featureflags2.Illustrations
import app.resources.ResourceIds
import app.result.subscribeSingle
import app.ui.BaseFragment
import com.aldenor.octopus.widget.OctopusIcon
import com.aldenor.octopus.widget.OctopusMedia
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import valsaro.troubleshooting.GallaRoTimeViewModel

class HowToLockIssueFragment : BaseFragment() {
    private val tag = "HowToLockIssueFragment"
    private val viewModel = getComponentScope().get<HowToLockViewModel>()
    private val sessionSource = getComponentScope().get<GallaRoTimeViewModel>()
    private val sources = listOf(sessionSource)

    companion object {
        const val GONE_VISIBILITY = 8
    }

    override fun getScreen(): HowToLockViewModel {
        return viewModel
    }

    override fun getComponents(): List<GallaRoTimeViewModel> {
        return sources
    }

    override fun getScreenName(): String {
        return tag
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.troubleshootingIssue, container, false)
    }

    override fun onResume() {
        super.onResume()
        observeTitle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    private fun bindViews(view: View) {
        headerTitle = view.findViewById(ViewIds.headerTitle)
        view.findViewById<OctopusIcon>(ViewIds.backIcon).setOnClickListener(::onIconClicked)
        val media = view.findViewById<OctopusMedia>(ViewIds.media)
        media.setMedia(Illustrations.LOCK)
        // The layout is shared with the cable screen, which hides this area, so visibility is set
        // explicitly here.
        media.visibility = View.VISIBLE
        view.findViewById<OctopusText>(ViewIds.title).text = getString(ResourceIds.howToLockTitle)
        view.findViewById<OctopusText>(ViewIds.description).text = getString(ResourceIds.howToLockDescription)
        val button = view.findViewById<OctopusButtonPrimary>(ViewIds.primaryButton)
        button.text = getString(ResourceIds.howToLockButton)
        button.setOnClickListener(::onPrimaryButtonClicked)
    }

    /**
     * Assigned in bindViews; because it is lateinit, touching it earlier would throw.
     */
    private lateinit var headerTitle: OctopusText

    private fun onIconClicked(v: View) {
        viewModel.onBackClicked()
    }

    private fun onPrimaryButtonClicked(v: View) {
        viewModel.onContinue()
    }

    private fun observeTitle() {
        // Runs on every onResume, creating a new subscription each time; every emitted string
        // becomes the header title.
        sessionSource.text.subscribeSingle(::invokeHeaderTitleObserver).addCreateSubscription()
    }

    private fun invokeHeaderTitleObserver(title: String) {
        headerTitle.text = title
    }
}
