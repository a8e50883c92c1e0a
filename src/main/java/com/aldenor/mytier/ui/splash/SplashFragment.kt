/*
 * Launch screen that inflates ProgressBinding, binds it to an injected SyncService and turns that
 * service's events into navigation or user prompts. Navigation states arrive on the main thread
 * and open the pairing, dashboard or legacy dashboard activity, then finish the host activity
 * without animation. While resumed, separate streams raise alert dialogs for Bluetooth being off,
 * missing location permission, disabled location services and a timeout. Their buttons request
 * runtime permissions, open system settings or restart the activity. Permission results come back
 * through onRequestPermissionsResult, routed by the two request codes in the companion object.
 */
package com.aldenor.mytier.ui.splash

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding5.ProgressBinding
import app.resources2.navigateFromFragment
import app.resources2.showFragmentAlertDialog
import app.result.PermissionUtils
import app.vehicle.state.VehicleState
import io.reactivex.android.schedulers.AndroidSchedulers
import app.launch.SplashLauncher
import org.koin.android.ext.android.inject
import app.resources.ResourceIds
import startup.NavigationDirections
import dashboard.SyncService
import ui.HowToStep

class SplashFragment : HowToStep() {

    private val tag = "SplashFragment"
    override fun getScreenName() = tag

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        return ProgressBinding.inflate(
            inflater,
            container,
            false,
        ).apply {
            // presenter() returns the viewModel declared below. The inject delegate is lazy, so it
            // resolves here on first use even though the property is declared after this method.
            setViewModel(presenter())
        }.root
    }

    private val viewModel by inject<SyncService>()

    override fun presenter() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed on the main thread because the handler navigates and finishes the activity.
        val navigateDisposable = viewModel.navigationEvents
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                when {
                    state == VehicleState.VehicleSetup -> {
                        navigateFromFragment(NavigationDirections.actionToPairingActivity())
                    }
                    state == VehicleState.Dashboard -> {
                        navigateFromFragment(NavigationDirections.actionToDashboardActivity())
                    }
                    state == VehicleState.LegacyDashboard -> {
                        navigateFromFragment(NavigationDirections.actionToLegacyDashboardActivity())
                    }
                    else -> {}
                }
                // This runs for every emitted state, including ones no branch matched, so any
                // navigation event closes the splash activity. The zero animation ids suppress the
                // closing transition.
                activity?.apply {
                    overridePendingTransition(0, 0)
                    finish()
                }
            }
        addDisposable(navigateDisposable)
    }

    override fun onResume() {
        super.onResume()
        val needBluetoothDisposable = viewModel.bluetoothDisabledEvent
            .subscribe {
                showFragmentAlertDialog(
                    titleResId = ResourceIds.bluetoothRequiredTitle,
                    messageResId = ResourceIds.bluetoothRequiredMessage,
                    positiveButtonResId = ResourceIds.dialogOk,
                ) {
                    // From Android 12 (API S), scanning and connecting need runtime permissions,
                    // so the enable screen opens only after they are granted in
                    // onRequestPermissionsResult. Older versions open it straight away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_CONNECT
                            ),
                            BT_REQUEST_CODE
                        )
                    } else {
                        enableBluetooth()
                    }
                }
            }
        addDisposable(needBluetoothDisposable)
        val needPermissionDisposable = viewModel.locationPermissionEvent
            .subscribe {
                showFragmentAlertDialog(
                    titleResId = ResourceIds.locationPermissionTitle,
                    messageResId = ResourceIds.locationPermissionMessage,
                    positiveButtonResId = ResourceIds.dialogOk,
                ) {
                    // If the user has already refused a permission, an explanation is shown
                    // instead of asking again. Location is checked before the two Bluetooth
                    // permissions.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showError(getString(ResourceIds.locationPermissionRationale))
                    } else if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)
                        || shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)
                    ) {
                        showError(getString(ResourceIds.bluetoothRequiredMessage))
                    } else {
                        // Copied to a mutable list so the Bluetooth permissions can be appended on
                        // API S and above, letting one system prompt ask for all of them. The
                        // answer arrives under LOCATION_REQUEST_CODE.
                        val permissions = PermissionUtils.locationPermissions().toMutableList()
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            permissions.add(Manifest.permission.BLUETOOTH_SCAN)
                            permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
                        }
                        requestPermissions(
                            permissions.toTypedArray(),
                            LOCATION_REQUEST_CODE
                        )
                    }
                }
            }
        addDisposable(needPermissionDisposable)
            val needEnabledLocationDisposable = viewModel.locationServicesEvent
            .subscribe {
                showFragmentAlertDialog(
                    titleResId = ResourceIds.locationDisabledTitle,
                    messageResId = ResourceIds.locationDisabledMessage,
                    positiveButtonResId = ResourceIds.dialogOk,
                ) {
                    // Opens the system location settings; nothing here listens for the user's
                    // return.
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            }
        addDisposable(needEnabledLocationDisposable)
        val failedStateDisposable = viewModel.timeoutEvent
            .subscribe {
                // Taken when the timeout arrives and reused by the button actions; requireActivity
                // throws if the fragment is detached at that moment.
                val currentActivity = requireActivity()
                // Legacy dashboard pushes that state into navigationRelay. Restart launches the
                // splash anew and finishes the current activity, and retry recreates the current
                // activity in place.
                showFragmentAlertDialog(
                    titleResId = ResourceIds.failedStateTitle,
                    messageResId = ResourceIds.failedStateMessage,
                    positiveButtonResId = ResourceIds.legacyDashboardButton,
                    positiveButtonAction = {
                        viewModel.navigationRelay.accept(VehicleState.LegacyDashboard)
                    },
                    negativeButtonResId = ResourceIds.restartButton,
                    negativeButtonAction = {
                        SplashLauncher.launchSplash(currentActivity)
                        currentActivity.finish()
                    },
                    neutralButtonResId = ResourceIds.retryButton,
                    neutralButtonAction = {
                        currentActivity.recreate()
                    },
                )
            }
        addDisposable(failedStateDisposable)
    }

    private fun enableBluetooth() {
        // Started with startActivity rather than for a result, so whether the user turned
        // Bluetooth on is not reported back to this fragment.
        val replyFailed = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivity(replyFailed)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        when (requestCode) {
            LOCATION_REQUEST_CODE -> {
                when {
                    // Only an empty result with a pending rationale is handled; a non-empty
                    // result, granted or denied, takes no action here.
                    grantResults.isEmpty() &&
                            (shouldShowRequestPermissionRationale(
                                Manifest.permission.ACCESS_FINE_LOCATION
                            )) -> {
                        showError(getString(ResourceIds.locationPermissionRationale))
                    }
                    grantResults.isEmpty() &&
                            (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)
                                    || shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)) -> {
                        showError(getString(ResourceIds.bluetoothRequiredMessage))
                    }
                }
            }
            // Unless the empty-result-with-rationale case applies, the enable-Bluetooth screen is
            // opened once every permission was granted.
            BT_REQUEST_CODE -> {
                if (grantResults.isEmpty()
                    && (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)
                            || shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN))
                ) {
                    showError(getString(ResourceIds.bluetoothRequiredMessage))
                } else if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    enableBluetooth()
                }
            }
        }
    }

    companion object {
        /**
         * The two codes must differ because onRequestPermissionsResult routes on them; the code a
         * request used decides what its result triggers.
         */
        private const val LOCATION_REQUEST_CODE = 123
        private const val BT_REQUEST_CODE = 456
    }
}
