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
import app.koin.parameter.parametersOf
import app.launch.Launchable
import app.resources.ResourceIds
import app.result.subscribeSingle
import app.ui.BaseFragment
import app.ui.binding2.ListScreenBinding
import app.verification3.StateListener
import bottomsheet.BottomSheetController
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import com.aldenor.octopus.widget.OctopusNavBar
import com.aldenor.octopus.widget.OctopusText
import options.SheetItem

class LicenceVerificationFragment : BaseFragment() {

    /**
     * Resolved once, on first use, from the component scope, with this fragment described as its
     * parameter.
     */
    override val screen: LicenceVerificationViewModel
            by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                getComponentScope().get<LicenceVerificationViewModel>(LicenceVerificationViewModel::class, null) {
                    parametersOf(describeObject(this))
                }
            }

    private var adapter: LicenceVerificationAdapter? = null

    /**
     * Back takes the same Pending route as the nav bar, with no tracking, and returns true.
     */
    override val backHandler: () -> Boolean = {
        screen.navigateToSecondChoice()
        true
    }

    override val screenName: String
        get() = "LicenceVerificationFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is not kept; views are looked up by id in onViewCreated.
        with(ListScreenBinding.inflate(inflater, container, false)) {
            return root
        }
    }

    override fun onResume() {
        super.onResume()
        // The host activity must implement StateListener, or this cast throws when an event
        // arrives.
        addCreateSubscription(
            screen.navigationEvents.subscribeSingle { launcher: Launchable ->
                (requireActivity() as StateListener).onStateChanged(launcher)
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before the list is wired so the RecyclerView receives a non-null adapter.
        adapter = LicenceVerificationAdapter()

        view.findViewById<OctopusNavBar>(R.id.navBar).setNavigationClickListener { screen.navigateToSecondChoice() }

        view.findViewById<OctopusText>(R.id.title).text = getString(ResourceIds.licenceVerificationTitle)

        // Without a recyclerView in the layout, items are still set but never shown.
        view.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Qualified because inside apply a plain adapter would mean the RecyclerView's own
            // property.
            adapter = this@LicenceVerificationFragment.adapter
            itemAnimator = DefaultItemAnimator()
        }

        adapter?.setItems(buildSheetItems())
    }

    /**
     * Both items open the same sheet; the actual choice is made by the sheet buttons.
     */
    private fun buildSheetItems() = listOf(

        SheetItem(
            title = getString(ResourceIds.licenceOptionFirstTitle),
            desc = getString(ResourceIds.licenceOptionFirstDescription),
            icon = R.drawable.licenceOptionFirstIcon,
            action = { showBottomSheet() }
        ),

        SheetItem(
            title = getString(ResourceIds.licenceOptionSecondTitle),
            desc = getString(ResourceIds.licenceOptionSecondDescription),
            icon = R.drawable.licenceOptionSecondIcon,
            action = { showBottomSheet() }
        )
    )

    private fun showBottomSheet() {
        // Counted each time the sheet opens, including repeated opens.
        screen.trackSheetOpened()

        // Each button tracks its choice, dismisses the sheet, then navigates, in that order.
        BottomSheetController.show(
            fragmentManager = parentFragmentManager,
            config = OctopusBottomSheetConfig(
                title = OctopusBottomSheetConfig.TitleConfig.NormalTitle(
                    title = getString(ResourceIds.licenceSheetTitle)
                ),
                description = OctopusBottomSheetConfig.DescriptionConfig.Description(
                    description = getString(ResourceIds.licenceSheetDescription)
                ),
                controls = OctopusBottomSheetConfig.ControlsConfig.NegativeAndPositiveButtons(
                    negative = OctopusBottomSheetConfig.ButtonConfig(
                        label = getString(ResourceIds.licenceSheetFirstButton),
                        onClick = {
                            screen.trackFirstChoice()
                            it.dismiss()
                            screen.navigateToFirstChoice()
                        }
                    ),
                    positive = OctopusBottomSheetConfig.ButtonConfig(
                        label = getString(ResourceIds.licenceSheetSecondButton),
                        onClick = {
                            screen.trackSecondChoice()
                            it.dismiss()
                            screen.navigateToSecondChoice()
                        }
                    )
                ),
                illustration = R.drawable.licenceSheetIllustration,
                dismiss = OctopusBottomSheetConfig.DismissConfig(isDismissible = true, onDismiss = {})
            )
        )
    }
}
