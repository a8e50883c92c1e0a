package app.verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.koin.describeObject
import app.koin.ext.getComponentScope
import org.koin.core.parameter.parametersOf
import app.launch.Launchable
import app.resources.ResourceIds
import app.result.subscribeSingle
import app.ui.BaseFragment
import app.ui.binding2.ListScreenBinding
import app.verification3.StateListener
import bottomsheet.BottomSheetController
import com.aldenor.app.R
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import com.aldenor.octopus.widget.OctopusNavBar
import com.aldenor.octopus.widget.OctopusText
import options.SheetItem

/**
 * Lists two licence options. Both open the same bottom sheet, and its two buttons send the user to
 * the first or the second choice. Back, the nav bar and the sheet's positive button all call
 * navigateToSecondChoice. Only the negative button calls navigateToFirstChoice. Tracking calls run
 * just before the sheet is shown and before each button navigates. Navigation events from the view
 * model go to the host activity, which must implement StateListener.
 */
class LicenceVerificationFragment : BaseFragment() {

    private val viewModel: LicenceVerificationViewModel
            by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                // describeObject() of this fragment is passed as the parameter when the view model
                // is resolved from the component scope.
                getComponentScope().get<LicenceVerificationViewModel>(LicenceVerificationViewModel::class, null) {
                    parametersOf(this.describeObject())
                }
            }

    /**
     * Stays null until onViewCreated and is kept so items can be set after it is attached.
     */
    private var adapter: LicenceVerificationAdapter? = null

    override val backHandler: () -> Boolean = {
        viewModel.navigateToSecondChoice()
        true
    }

    override fun getScreen() = viewModel

    override fun getScreenName() = "LicenceVerificationFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only the root view is returned and the binding is not kept; onViewCreated finds views by
        // id.
        with(ListScreenBinding.inflate(inflater, container, false)) {
            return root
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.navigationEvents.subscribeSingle { launcher: Launchable ->
            (requireActivity() as StateListener).onStateChanged(launcher)
        }.addCreateSubscription()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = LicenceVerificationAdapter()

        // The nav bar button does the same as the back handler.
        view.findViewById<OctopusNavBar>(R.id.navBar).setNavigationClickListener { viewModel.navigateToSecondChoice() }

        view.findViewById<OctopusText>(R.id.text).text = getString(ResourceIds.licenceVerificationTitle)

        // If the layout has no recyclerView, this block is skipped, but the adapter below still
        // gets its items.
        view.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Inside apply, a plain adapter would mean the RecyclerView's own property, so the
            // fragment's field is named outright.
            adapter = this@LicenceVerificationFragment.adapter
            itemAnimator = DefaultItemAnimator()
        }

        // Items are set after the adapter is attached, so the list shows them once it lays out.
        adapter?.items = buildSheetItems()
    }

    /**
     * Both entries use the same action, so either one opens the same sheet; they differ only in
     * text and icon.
     */
    private fun buildSheetItems() = listOf(

        SheetItem(
            title = getString(ResourceIds.licenceOptionFirstTitle),
            desc = getString(ResourceIds.licenceOptionFirstDescription),
            icon = R.drawable.licence_option_first_icon,
            action = { showBottomSheet() }
        ),

        SheetItem(
            title = getString(ResourceIds.licenceOptionSecondTitle),
            desc = getString(ResourceIds.licenceOptionSecondDescription),
            icon = R.drawable.licence_option_second_icon,
            action = { showBottomSheet() }
        )
    )

    /**
     * The sheet-opened event is tracked before the sheet is shown, so it is counted even if the
     * user just dismisses it. In each button, tracking comes first, then dismiss, then navigation.
     * The dismiss listener does nothing, so swiping the sheet away tracks no choice and navigates
     * nowhere.
     */
    private fun showBottomSheet() {
        viewModel.trackSheetOpened()

        BottomSheetController.show(
            fragmentManager = parentFragmentManager,
            config = OctopusBottomSheetConfig(
                titleConfig = OctopusBottomSheetConfig.TitleConfig.NormalTitle(
                    text = getString(ResourceIds.licenceSheetTitle)
                ),
                descriptionConfig = OctopusBottomSheetConfig.DescriptionConfig.Description(
                    text = getString(ResourceIds.licenceSheetDescription)
                ),
                controlsConfig = OctopusBottomSheetConfig.ControlsConfig.NegativeAndPositiveButtons(
                    negativeButtonConfig = OctopusBottomSheetConfig.ButtonConfig(
                        text = getString(ResourceIds.licenceSheetFirstButton),
                        listener = {
                            viewModel.trackFirstChoice()
                            it.dismiss()
                            viewModel.navigateToFirstChoice()
                        }
                    ),
                    positiveButtonConfig = OctopusBottomSheetConfig.ButtonConfig(
                        text = getString(ResourceIds.licenceSheetSecondButton),
                        listener = {
                            viewModel.trackSecondChoice()
                            it.dismiss()
                            viewModel.navigateToSecondChoice()
                        }
                    )
                ),
                illustrationResId = R.drawable.licence_sheet_illustration,
                dismissConfig = OctopusBottomSheetConfig.DismissConfig(isDismissible = true, listener = {})
            )
        )
    }
}
