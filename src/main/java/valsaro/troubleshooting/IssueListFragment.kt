/*
 * Shows the list of lock issues inside the troubleshooting sheet and forwards taps to
 * IssueListViewModel, which records the tap and navigates. All four issue rows contain the same
 * title id, so each title is looked up inside its own row. The header text comes from
 * GallaRoTimeViewModel's ride-time stream, which is subscribed on every resume. After the views
 * are bound, the vehicle code from the arguments is copied into the view model.
 */
package valsaro.troubleshooting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import app.resources.ResourceIds
import app.result.subscribeSingle
import com.aldenor.octopus.common.text.TextLink
import app.ui.BaseFragment
import app.ui.BaseViewModel
import com.aldenor.octopus.widget.OctopusText
import org.koin.android.ext.android.get

class IssueListFragment : BaseFragment() {

    override fun getScreenName(): String = "IssueListFragment"

    private val screen: IssueListViewModel = get()
    override fun getScreen(): IssueListViewModel = screen
    private val sharedViewModel: GallaRoTimeViewModel = get()
    private lateinit var headerTitle: OctopusText

    override fun getComponents(): List<BaseViewModel> = listOf(sharedViewModel)

    private fun bindViews(view: View) {
        headerTitle = view.findViewById(ViewIds.valsaroBottomSheetIcon)

        // The title is searched within this row, because valsaroIssueTitle appears once in each
        // row.
        view.findViewById<View>(ViewIds.valsaroIssueLockNotRecognized).apply {
            setOnClickListener(::onLockNotRecognizedClick)
            findViewById<OctopusText>(ViewIds.valsaroIssueTitle).setText(ResourceIds.valsaroIssueLockNotRecognizedTitle)
        }

        view.findViewById<View>(ViewIds.valsaroIssuePinStuck).apply {
            setOnClickListener(::onPinStuckClick)
            findViewById<OctopusText>(ViewIds.valsaroIssueTitle).setText(ResourceIds.valsaroIssuePinStuckTitle)
        }

        view.findViewById<View>(ViewIds.valsaroIssueCantInsertPin).apply {
            setOnClickListener(::onCantInsertPinClick)
            findViewById<OctopusText>(ViewIds.valsaroIssueTitle).setText(ResourceIds.valsaroIssueCantInsertPinTitle)
        }

        view.findViewById<View>(ViewIds.valsaroIssueHowToLockIssue).apply {
            setOnClickListener(::onHowToLockClick)
            findViewById<OctopusText>(ViewIds.valsaroIssueTitle).setText(ResourceIds.valsaroIssueHowToLockTitle)
        }

        // Only the link part of the contact message can be clicked. It calls onContinueClicked,
        // which chooses between intercom and the phone number.
        view.findViewById<OctopusText>(ViewIds.valsaroIssueListMessage).apply {
            setLinkText(
                ResourceIds.valsaroIssueListContactMessage,
                listOf(TextLink(getString(ResourceIds.valsaroIssueListContactLink), { screen.onContinueClicked() }))
            )
        }
    }

    private fun onLockNotRecognizedClick(view: View) = screen.onLockNotRecognizedClicked()
    private fun onPinStuckClick(view: View) = screen.onPinStuckClicked()
    private fun onCantInsertPinClick(view: View) = screen.onCantInsertPinClicked()
    private fun onHowToLockClick(view: View) = screen.onHowToLockClicked()

    private fun subscribeHeaderTitle() {
        // The relay replays its latest text on subscribe, so the header is filled as soon as the
        // fragment resumes.
        sharedViewModel.text.subscribeSingle(::onTextEmitted).addCreateSubscription()
    }

    private fun onTextEmitted(text: String) {
        headerTitle.setText(text)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.valsaroIssueList, container, false)
    }

    override fun onResume() {
        super.onResume()

        // headerTitle is already bound by onViewCreated by the time this runs.
        subscribeHeaderTitle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)

        // This must be set before any pin-stuck tap, since that handler reads the lateinit
        // vehicleCode.
        val vehicleCode = requireNotNull(requireArguments().getString("vehicleCode"))
        screen.vehicleCode = vehicleCode
    }

    companion object
}
