package com.aldenor.mytier.ui.splash

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding5.ProgressBinding
import destinations.Destination
import extensions.navigateFromFragment
import extensions.showFragmentAlertDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import app.launch.SplashLauncher
import org.koin.android.ext.android.inject
import permissions.requiredPermissions
import app.resources.ResourceIds
import startup.NavigationDirections
import startup.SyncService
import ui.HowToStep

/**
 * Startup screen that routes to pairing, the dashboard or the legacy dashboard, and asks for
 * Bluetooth, permissions or location when the view model reports a need.
 */
class SplashFragment : HowToStep() {

    private val tag = "SplashFragment"
    override fun getLogTag() = tag

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ProgressBinding.inflate(
            inflater,
            container,
            false,
        ).apply {
            viewModel = getViewModel()
        }.root
    }

    private val viewModel by inject<SyncService>()

    override fun getViewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navigateDisposable = viewModel.navigationEvents
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                when {
                    // Any other destination navigates nowhere, but the activity below is still
                    // finished.
                    state == Destination.Pairing -> {
                        navigateFromFragment(NavigationDirections.actionToPairingActivity())
                    }
                    state == Destination.Dashboard -> {
                        navigateFromFragment(NavigationDirections.actionToDashboardActivity())
                    }
                    state == Destination.LegacyDashboard -> {
                        navigateFromFragment(NavigationDirections.actionToLegacyDashboardActivity())
                    }
                    else -> {}
                }
                activity?.apply {
                    // Zero animations, so the hand-off to the next activity shows no transition
                    // before this one closes.
                    overridePendingTransition(0, 0)
                    finish()
                }
            }
        addDisposable(navigateDisposable)
    }

    override fun onResume() {
        super.onResume()
        val needBluetoothDisposable = viewModel.needBluetooth()
            .subscribe {
                showFragmentAlertDialog(
                    neutralTitleResource = ResourceIds.dialogOk,
                    titleResource = ResourceIds.bluetoothRequiredTitle,
                    messageResource = ResourceIds.bluetoothRequiredMessage
                ) {
                    // From Android 12 (S) Bluetooth use needs the runtime BLUETOOTH_SCAN and
                    // BLUETOOTH_CONNECT permissions; before that the user is only asked to switch
                    // Bluetooth on.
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
        val needPermissionDisposable = viewModel.needPermission()
            .subscribe {
                showFragmentAlertDialog(
                    neutralTitleResource = ResourceIds.dialogOk,
                    titleResource = ResourceIds.locationPermissionTitle,
                    messageResource = ResourceIds.locationPermissionMessage
                ) {
                    // A rationale check that returns true means an earlier request was denied, so
                    // the reason is shown instead of asking again.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showMessage(getString(ResourceIds.locationPermissionRationale))
                    } else if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)
                        || shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)
                    ) {
                        showMessage(getString(ResourceIds.bluetoothRequiredMessage))
                    } else {
                        // Copied to a mutable list so the Bluetooth permissions can be added on
                        // Android 12 and later; both go out in one request under
                        // LOCATION_REQUEST_CODE.
                        val permissions = requiredPermissions().toMutableList()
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
            val needEnabledLocationDisposable = viewModel.needEnabledLocation()
            .subscribe {
                showFragmentAlertDialog(
                    neutralTitleResource = ResourceIds.dialogOk,
                    titleResource = ResourceIds.locationDisabledTitle,
                    messageResource = ResourceIds.locationDisabledMessage
                ) {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            }
        addDisposable(needEnabledLocationDisposable)
        val failedStateDisposable = viewModel.failedState()
            .subscribe {
                // The activity is taken when the failure arrives, so the dialog listeners act on
                // that same activity even if called later.
                val currentActivity = requireActivity()
                showFragmentAlertDialog(
                    titleResource = ResourceIds.failedStateTitle,
                    messageResource = ResourceIds.failedStateMessage,
                    positiveTitleResource = ResourceIds.legacyDashboardButton,
                    positiveListener = {
                        viewModel.navigationRelay().accept(Destination.LegacyDashboard)
                    },
                    negativeTitleResource = ResourceIds.restartButton,
                    negativeListener = {
                        SplashLauncher.launchSplash(currentActivity)
                        currentActivity.finish()
                    },
                    neutralTitleResource = ResourceIds.retryButton,
                    neutralListener = {
                        currentActivity.recreate()
                    },
                )
            }
        addDisposable(failedStateDisposable)
    }

    private fun enableBluetooth() {
        val replyFailed = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivity(replyFailed)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Only an empty result combined with a rationale answer shows a message; for
        // LOCATION_REQUEST_CODE any other result does nothing here.
        when (requestCode) {
            LOCATION_REQUEST_CODE -> {
                when {
                    grantResults.isEmpty() &&
                            (shouldShowRequestPermissionRationale(
                                Manifest.permission.ACCESS_FINE_LOCATION
                            )) -> {
                        showMessage(getString(ResourceIds.locationPermissionRationale))
                    }
                    grantResults.isEmpty() &&
                            (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)
                                    || shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)) -> {
                        showMessage(getString(ResourceIds.bluetoothRequiredMessage))
                    }
                }
            }
            // Unless the empty-result-with-rationale case applies, the enable-Bluetooth screen is
            // opened whether or not the permissions were granted.
            BT_REQUEST_CODE -> {
                if (grantResults.isEmpty()
                    && (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)
                            || shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN))
                ) {
                    showMessage(getString(ResourceIds.bluetoothRequiredMessage))
                } else {
                    enableBluetooth()
                }
            }
        }
    }

    /**
     * Both codes fit in the lower 16 bits that fragment permission request codes allow, and they
     * are distinct so onRequestPermissionsResult can tell the two requests apart.
     */
    companion object {
        private const val LOCATION_REQUEST_CODE = 123
        private const val BT_REQUEST_CODE = 456
    }
}
