/*
 * Binds the scan layout to the injected ActionViewModel and subscribes to four of its streams on
 * each resume. Navigation events either move to the password form with the scanned vehicle or
 * finish the activity. The Bluetooth, permission and location-services subjects each raise an
 * alert whose OK button starts the matching system action. Every subscription is handed to
 * addToDisposables.
 */
package com.aldenor.mytier.ui.pairing.scan

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.resources.ResourceIds
import app.resources2.showFragmentAlertDialog
import app.result.PermissionUtils
import app.ui.binding5.ActionBinding
import app.vehicle.state.VehicleState
import com.aldenor.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject
import ui.HowToStep
import vehicle.scan.ActionViewModel

/**
 * The pairing's first step: scans on each resume and opens the password form for the first vehicle
 * found; close (or "no scooter yet") leaves the pairing; Bluetooth and location needs ask the rider.
 */
class VehicleScanFragment : HowToStep() {

    private val viewModel by inject<ActionViewModel>()

    override fun presenter() = viewModel

    override fun getScreenName() = "VehicleScanFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ActionBinding.inflate(inflater, container, false).apply { setViewModel(viewModel) }.root

    override fun onResume() {
        super.onResume()
        // Navigation events are moved to the main thread before they reach the nav controller.
        addToDisposables(viewModel.navigationEvents.observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Other vehicle states are ignored. The scanned vehicle is passed in the bundle under
            // the argument key "scannedVehicle".
            when (it) {
                is VehicleState.VehicleSelected ->
                    findNavController().navigate(R.id.action_to_password_input, bundleOf("scannedVehicle" to it.scannedVehicle))
                VehicleState.Close -> activity?.finish()
            }
        })
        addToDisposables(viewModel.bluetoothOffSubject.subscribe {
            // OK sends the rider to the system request to turn Bluetooth on.
            showFragmentAlertDialog(titleResId = ResourceIds.bluetoothRequiredTitle, messageResId = ResourceIds.bluetoothRequiredMessage,
                positiveButtonResId = ResourceIds.dialogOk) { startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)) }
        })
        addToDisposables(viewModel.permissionSubject.subscribe {
            // OK asks for every permission in PermissionUtils.locationPermissions, with request
            // code 0.
            showFragmentAlertDialog(titleResId = ResourceIds.locationPermissionTitle, messageResId = ResourceIds.locationPermissionMessage,
                positiveButtonResId = ResourceIds.dialogOk) { requestPermissions(PermissionUtils.locationPermissions().toTypedArray(), 0) }
        })
        addToDisposables(viewModel.servicesOffSubject.subscribe {
            // OK opens the system location settings, because location services can't be switched
            // on by a permission request.
            showFragmentAlertDialog(titleResId = ResourceIds.locationDisabledTitle, messageResId = ResourceIds.locationDisabledMessage,
                positiveButtonResId = ResourceIds.dialogOk) { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
        })
    }
}
