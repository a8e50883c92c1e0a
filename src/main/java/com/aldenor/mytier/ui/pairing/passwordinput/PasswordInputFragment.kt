/*
 * Runs the pairing step where the user types a password, binding the injected FormViewModel to the
 * layout. onViewCreated passes the scanned vehicle from the arguments to the view model. While
 * resumed, the fragment holds four subscriptions. Navigation events move forward or back. Three
 * signals each open a dialog, whose OK button requests runtime permissions, shows the
 * enable-Bluetooth prompt or opens location settings. Permission results come back through
 * onRequestPermissionsResult, told apart by the two request codes in the companion object, and a
 * full Bluetooth grant leads on to the enable prompt.
 */
package com.aldenor.mytier.ui.pairing.passwordinput

import android.Manifest
import android.annotation.TargetApi
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.password.FormViewModel
import app.password.PasswordInputDirections
import app.password.PasswordInputFragmentArgs
import app.resources.ResourceIds
import app.resources2.hideKeyboard
import app.resources2.navigateFromFragment
import app.resources2.showFragmentAlertDialog
import app.result.PermissionUtils
import app.ui.binding5.InputBinding
import app.vehicle.state.VehicleState
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject
import ui.HowToStep

/**
 * Lets the user enter the device password during pairing and handles the
 * Bluetooth and location prerequisites (permissions, enabling Bluetooth,
 * location settings).
 *
 * The fragment may be launched without arguments, so they are only passed
 * to the view model when present.
 */
class PasswordInputFragment : HowToStep() {

    private val viewModel by inject<FormViewModel>()

    override fun presenter() = viewModel

    override fun getScreenName() = "PasswordInputFragment"

    /**
     * TargetApi only silences lint, because this is also called below API S from the dialog's else
     * branch. startActivity shows the system enable prompt but leaves its outcome unobserved.
     */
    @TargetApi(Build.VERSION_CODES.S)
    private fun enableBluetooth() {
        startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return InputBinding.inflate(inflater).apply {
            setViewModel(this@PasswordInputFragment.viewModel)
        }.root
    }

    /**
     * For the location request, only an empty result combined with a rationale flag produces
     * output, and the location message wins over the Bluetooth one. Any non-empty result, whether
     * granted or denied, does nothing here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE_LOCATION_CALLBACK) {
            if (grantResults.isEmpty() && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showError(getString(ResourceIds.locationPermissionRationale))
            } else if (grantResults.isEmpty() && (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT) || shouldShowRequestPermissionRationale(
                    Manifest.permission.BLUETOOTH_SCAN))
            ) {
                showError(getString(ResourceIds.bluetoothRequiredMessage))
            }
        } else if (requestCode == REQUEST_CODE_BLUETOOTH_CALLBACK) {
            // For the Bluetooth request, a result with every permission granted continues to the
            // enable-Bluetooth prompt.
            if (grantResults.isEmpty() && (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT) || shouldShowRequestPermissionRationale(
                    Manifest.permission.BLUETOOTH_SCAN))
            ) {
                showError(getString(ResourceIds.bluetoothRequiredMessage))
            } else if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                enableBluetooth()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Events are moved to the main thread because navigation and view access must happen
        // there.
        addToDisposables(
            viewModel.navigationEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { navigationEvent ->
                    when (navigationEvent) {
                        // Paired and Unpaired take the same path, so both lead to the same next
                        // destination.
                        VehicleState.Paired, VehicleState.Unpaired -> {
                            // Before navigating away, first execute the necessary
                            // cleanup. In this case, we will want to hide the soft
                            // keyboard before moving away from this fragment
                                // to the next one
                            view?.hideKeyboard()

                            navigateFromFragment(PasswordInputDirections.actionToNext())
                        }
                        VehicleState.Close -> {
                            // Here the keyboard is hidden through the activity's focused view
                            // rather than this fragment's root view.
                            activity?.currentFocus?.hideKeyboard()
                            findNavController().navigateUp()
                        }
                    }
                }
        )

        // From API S on, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions, so OK asks
        // for them first. Enabling then happens only in onRequestPermissionsResult, once both are
        // granted. Older versions go straight to the prompt.
        addToDisposables(viewModel.bluetoothDisabledSignal.subscribe {
            showFragmentAlertDialog(messageResId = ResourceIds.bluetoothRequiredMessage,
                titleResId = ResourceIds.bluetoothRequiredTitle,
                positiveButtonResId = ResourceIds.dialogOk,
                positiveButtonAction = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        requestPermissions(
                            arrayOf<String>(
                                Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_CONNECT),
                            REQUEST_CODE_BLUETOOTH_CALLBACK
                        )
                    } else {
                        enableBluetooth()
                    }
                })
        })

        addToDisposables(viewModel.locationPermissionSignal.subscribe {
            showFragmentAlertDialog(messageResId = ResourceIds.locationPermissionMessage,
                titleResId = ResourceIds.locationPermissionTitle,
                positiveButtonResId = ResourceIds.dialogOk,
                positiveButtonAction = {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showError(getString(ResourceIds.locationPermissionRationale))
                    } else if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT) || shouldShowRequestPermissionRationale(
                            Manifest.permission.BLUETOOTH_SCAN)
                    ) {
                        showError(getString(ResourceIds.bluetoothRequiredMessage))
                    } else {
                        // The two Bluetooth permissions are added on API S and later so that one
                        // request covers everything. All results come back under the location
                        // code; for example, on API 31 the request holds PermissionUtils' entries
                        // plus two.
                        val permissionList: MutableList<String> = PermissionUtils.locationPermissions().toMutableList()
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            permissionList.add(Manifest.permission.BLUETOOTH_SCAN)
                            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT)
                        }
                        requestPermissions(permissionList.toTypedArray(),
                            REQUEST_CODE_LOCATION_CALLBACK)
                    }
                })
        })

        // Opening system location settings has no result callback, so the fragment does not learn
        // here whether location was turned on.
        addToDisposables(viewModel.locationServicesSignal.subscribe {
            showFragmentAlertDialog(messageResId = ResourceIds.locationDisabledMessage,
                titleResId = ResourceIds.locationDisabledTitle,
                positiveButtonResId = ResourceIds.dialogOk,
                positiveButtonAction = {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                })
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are read only when present, and the scanned vehicle is handed to the view
        // model before any user input.
        arguments?.let {
            viewModel.setScannedVehicle(PasswordInputFragmentArgs.fromBundle(it).scannedVehicle)
        }
    }

    companion object{

        /**
         * These codes only need to differ from each other so that onRequestPermissionsResult can
         * tell the Bluetooth request from the combined location request.
         */
        private const val REQUEST_CODE_BLUETOOTH_CALLBACK = 456
        private const val REQUEST_CODE_LOCATION_CALLBACK = 123
    }
}
