/*
 * Hosts the parking recognition flow as an MVI screen. The view model is built with this
 * activity's scope id and pushes states. For each pending navigation event, render swaps a
 * fragment, shows a bottom sheet, hands back a finished result or jumps to the root. After acting
 * on an event, it reports the event consumed so the view model clears it and a re-render does not
 * repeat it. Results go back to the view model before the activity navigates up.
 */
package com.aldenor.parkingrecognition

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import bottomsheet.BottomSheetController
import app.parking.ui.ParkingCameraFragment
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import keys.RootKey
import app.ui.snackbar.LayoutResource
import app.ui.snackbar.MviActivity
import app.navigation5.NavigationController
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import parkingnavigation.ParkingRecognitionNavigationEvent
import permissionscreen.PermissionFragment
import recognitionui.ParkingRecognitionIds
import recognitionui.ParkingRecognitionLayout
import recognitionui.ParkingRecognitionState

class ParkingRecognitionActivity : MviActivity<ParkingRecognitionEvent, ParkingRecognitionState>() {

    @LayoutRes
    override val layoutRes: Int = LayoutResource.requireNonZero(ParkingRecognitionLayout.LAYOUT)

    /**
     * Koin resolves the view model lazily, so scopeId is first read once the intent is available;
     * a missing extra fails at that point.
     */
    override val viewModel: ParkingRecognitionViewModel by viewModel { parametersOf(scopeId) }
    private val router: NavigationController = get()

    override fun render(state: ParkingRecognitionState) = state.handleState { navigationEvent ->
        when (navigationEvent) {
            ParkingRecognitionNavigationEvent.ShowCamera -> showFragment(ParkingCameraFragment.create(), CAMERA_FRAGMENT_TAG)
            ParkingRecognitionNavigationEvent.ShowPermission -> showFragment(PermissionFragment.newInstance(), PERMISSION_FRAGMENT_TAG)
            is ParkingRecognitionNavigationEvent.ShowResult -> forwardFlowCompleted(navigationEvent.result)
            is ParkingRecognitionNavigationEvent.ShowBottomSheet -> showBottomSheet(navigationEvent.config)
            ParkingRecognitionNavigationEvent.CloseFlow -> launchRouterAction()
        }
    }

    /**
     * replace removes whatever fragment sits in the container, so the camera and permission
     * screens do not stack; the tag names the added fragment.
     */
    private fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction().apply {
            replace(ParkingRecognitionIds.CONTAINER, fragment, tag)
            commit()
        }
    }

    private fun showBottomSheet(config: OctopusBottomSheetConfig) {
        BottomSheetController.show(supportFragmentManager, config)
    }

    private fun ParkingRecognitionState.handleState(
        onNavigation: (ParkingRecognitionNavigationEvent) -> Unit,
    ) {
        this.navigationEvent?.run {
            onNavigation(this)
            viewModel.sendEvent(ParkingRecognitionEvent.NavigationEventConsumed)
        }
    }

    private fun launchRouterAction() {
        router.navigateTo(RootKey())
    }

    /**
     * The result is sent before navigating up so the view model can publish it to the hosting flow
     * through its contract.
     */
    private fun forwardFlowCompleted(parkingRecognitionResult: ParkingRecognitionContract.ParkingRecognitionResult) {
        viewModel.sendEvent(ParkingRecognitionEvent.ParkingRecognitionFlowCompleted(parkingRecognitionResult))
        router.navigateUp()
    }

    /**
     * Throws IllegalArgumentException when the intent lacks the "scope_id" extra.
     */
    private val scopeId: String
        get() = requireNotNull(intent.getStringExtra("scope_id"))

    companion object {
        private const val CAMERA_FRAGMENT_TAG = "CameraFragment"
        private const val PERMISSION_FRAGMENT_TAG = "PermissionFragment"
    }
}
