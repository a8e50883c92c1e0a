/*
 * Hosts the troubleshooting guide in a nearly full-height bottom sheet. It routes the shared view
 * model's navigation actions either to child fragments or to the host callbacks. A Koin scope is
 * opened when the dialog is built and closed when its view is destroyed. When the view is created,
 * the vehicle code argument is stored on the view model and the issue list is added as the first
 * child. On resume, navigation actions are subscribed, and each one becomes a fragment
 * replacement, a back-stack pop, or a dismiss followed by a callback.
 */
package valsaro.troubleshooting

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import app.resources.AnimationIds
import app.resources.DialogTheme
import app.resources2.setBottomSheetHeightFraction
import app.result.subscribeSingle
import app.ui.BaseBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.aldenor.octopus.widget.OctopusSheetGrabber
import valsaro.troubleshooting.guide.NavigationAction
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import app.issue.AppLockDetectionIssueFragment
import app.issue.CableIsStuckIssueFragment
import app.issue.CantInsertTheCableIssueFragment
import app.issue.HowToLockIssueFragment

/**
 * Primary entry point and holder of [TroubleshootingViewModel] for all troubleshooting screens.
 */
class IssueBottomSheet(
    private val callSupportAction: ((String) -> Unit)?,
    private val openIntercomAction: (() -> Unit)?,
    private val endRideAction: (() -> Unit)?
) : BaseBottomSheetDialog() {

    /**
     * The scope is created once at construction and closed in onDestroyView.
     */
    private val scope = getKoin().createScope(TROUBLESHOOTING_GUIDE_SCOPE_ID, named(TROUBLESHOOTING_GUIDE_SCOPE_ID))
    override val screen: TroubleshootingViewModel = get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, DialogTheme.BottomSheet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.valsaroTroubleshootingGuide, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scope.close()
    }

    override fun onResume() {
        super.onResume()

        when {
            // All three callbacks must be present, including callSupportAction, which navigate
            // never uses. If any is null, the sheet dismisses itself instead of subscribing.
            callSupportAction != null && openIntercomAction != null && endRideAction != null -> {
                // A repeated action equal to the previous one is ignored, so the same screen is
                // not pushed twice in a row.
                val navigationActionsObservable = screen.navigationActions.distinctUntilChanged()
                val dispose = navigationActionsObservable.subscribeSingle(::navigate)

                dispose.addCreateSubscription()
            }
            else -> dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the vehicleCode argument is missing, and it has to be set before showIssueList
        // reads screen.vehicleCode.
        val vehicleCode = requireNotNull(requireArguments().getString("vehicleCode"))
        screen.vehicleCode = vehicleCode

        setupBottomSheet(view)
        showIssueList()
    }

    private fun showIssueList() {
        childFragmentManager.beginTransaction().apply {
            add(ViewIds.valsaroTroubleshootingGuideContainer, IssueListFragment().apply {
                val bundle = Bundle().apply { putString("vehicleCode", screen.vehicleCode) }
                arguments = bundle
            })
            // Because the list itself is on the back stack, a Back action while it is showing pops
            // it and leaves the container empty.
            addToBackStack("IssueListFragment")
        }.commit()
    }

    private fun setupBottomSheet(view: View) {
        val dialog = requireDialog()

        (dialog as? BottomSheetDialog)?.run {
            behavior.apply {
                // The sheet opens expanded, and with the collapsed state skipped, dragging down
                // hides it instead of stopping half-way.
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                view.findViewById<OctopusSheetGrabber>(ViewIds.valsaroBottomSheetGrabber).attachBehavior(this)
            }
        }

        // The height fraction is applied on show, once the dialog's sheet view exists.
        dialog.setOnShowListener(::expandSheet)
    }

    private fun expandSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // 0.95 asks for 95% of the available height.
        bottomSheetDialog.setBottomSheetHeightFraction(0.95)
    }

    private fun replaceChildFragment(fragment: Fragment, tag: String) {
        val transaction = childFragmentManager.beginTransaction()
        // The first two animations are for forward navigation (enter, exit); the last two run when
        // this transaction is popped.
        transaction.setCustomAnimations(
            AnimationIds.slide_in,
            AnimationIds.slide_out,
            AnimationIds.slide_in_left_to_right,
            AnimationIds.slide_out_left_to_right
        )
        transaction.replace(ViewIds.valsaroTroubleshootingGuideContainer, fragment)
        // Every replacement is pushed under its tag, so a Back action returns to the previous
        // screen.
        transaction.addToBackStack(tag)
        transaction.commit()
    }

    private fun navigate(action: NavigationAction) {
        when (action) {
            is NavigationAction.AppLockDetection -> {
                replaceChildFragment(AppLockDetectionIssueFragment(), "AppLockDetectionIssueFragment")
            }
            is NavigationAction.CableIsStuck -> {
                // Only the cable-stuck screen gets the vehicle code, which is taken from the
                // action.
                val fragment = CableIsStuckIssueFragment().apply {
                    val bundle = Bundle().apply { putString("vehicleCode", action.vehicleCode) }
                    arguments = bundle
                }

                replaceChildFragment(fragment, "CableIsStuckIssueFragment")
            }
            is NavigationAction.CantInsertTheCable -> {
                replaceChildFragment(CantInsertTheCableIssueFragment(), "CantInsertTheCableIssueFragment")
            }
            is NavigationAction.HowToLock -> {
                replaceChildFragment(HowToLockIssueFragment(), "HowToLockIssueFragment")
            }
            is NavigationAction.OpenIntercom -> {
                // The sheet is dismissed first, then the external action runs. requireNotNull
                // holds because onResume subscribes only when all callbacks are set.
                dismiss()
                requireNotNull(openIntercomAction).invoke()
            }
            is NavigationAction.EndRide -> {
                dismiss()
                requireNotNull(endRideAction).invoke()
            }
            is NavigationAction.Back -> childFragmentManager.popBackStack()
        }
    }

    companion object {
        private const val TROUBLESHOOTING_GUIDE_SCOPE_ID = "VALSARO_LOCK_TROUBLESHOOTING_GUIDE_SCOPE"
    }
}
