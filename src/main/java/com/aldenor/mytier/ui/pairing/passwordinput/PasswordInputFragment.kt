package com.aldenor.mytier.ui.pairing.passwordinput

import android.Manifest
import android.annotation.TargetApi
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.aldenor.mytier.databinding.PasswordInputFragmentBinding
import com.aldenor.mytier.ui.navigation.MyTierNavigationEvent
import com.aldenor.shell.R
import com.aldenor.shell.ui.base.BaseFragment
import com.aldenor.shell.ui.navigation.NavigationEvent
import com.aldenor.shell.ui.util.hideKeyboard
import com.aldenor.shell.ui.util.navigate
import com.aldenor.shell.ui.util.showDialog
import com.aldenor.shell.util.PermissionUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject

/**
 * Lets the user enter the device password during pairing and handles the
 * Bluetooth and location prerequisites (permissions, enabling Bluetooth,
 * location settings).
 *
 * The fragment may be launched without arguments, so they are only passed
 * to the view model when present.
 */
class PasswordInputFragment : BaseFragment() {

    override val viewModel: PasswordInputViewModel by inject()

    override val screenName: String = "PasswordInputFragment"

    /**
     * TargetApi only silences lint. This is also called below S, where BLUETOOTH_CONNECT does not
     * exist, so no runtime permission is requested first.
     */
    @TargetApi(Build.VERSION_CODES.S)
    private fun enableBluetooth() {
        startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PasswordInputFragmentBinding.inflate(inflater).apply {
            viewModel = this@PasswordInputFragment.viewModel
        }.root
    }

    /**
     * An empty grantResults means the request was cancelled, and the rationale messages are shown
     * only in that case.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE_LOCATION_CALLBACK) {
            // The location check comes first, so when both rationales apply, only the location
            // message is shown.
            if (grantResults.isEmpty() && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showMessage(getString(R.string.location_permission_rationale))
            } else if (grantResults.isEmpty() && (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT) || shouldShowRequestPermissionRationale(
                    Manifest.permission.BLUETOOTH_SCAN))
            ) {
                showMessage(getString(R.string.bluetooth_required))
            }
        } else if (requestCode == REQUEST_CODE_BLUETOOTH_CALLBACK) {
            // For the Bluetooth request, any non-empty result, granted or not, continues to the
            // enable-Bluetooth prompt.
            if (grantResults.isEmpty() && (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT) || shouldShowRequestPermissionRationale(
                    Manifest.permission.BLUETOOTH_SCAN))
            ) {
                showMessage(getString(R.string.bluetooth_required))
            } else {
                enableBluetooth()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        addDisposable(
            viewModel.navigationEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { navigationEvent: NavigationEvent ->
                    when (navigationEvent) {
                        is MyTierNavigationEvent.ToSuccessfulPairing -> {
                            // Before navigating away, first execute the necessary
                            // cleanup. In this case, we will want to hide the soft
                            // keyboard before moving away from this fragment
                                // to the next one
                            view?.let { hideKeyboard(it) }

                            navigate(
                                PasswordInputFragmentDirections
                                    .actionToSuccessfulPairingFragment()
                            )
                        }
                        is MyTierNavigationEvent.ToLegacyDashboard -> {
                            view?.let { hideKeyboard(it) }

                            navigate(PasswordInputFragmentDirections.actionPasswordInputFragmentToLegacyDashboardActivity())
                        }
                        is MyTierNavigationEvent.NavigateUp -> {
                            // The currently focused view is used rather than this fragment's view.
                            // If nothing has focus, no hide call is made.
                            activity?.currentFocus?.let { hideKeyboard(it) }
                            findNavController().navigateUp()
                        }
                    }
                }
        )

        addDisposable(viewModel.bluetoothErrorEvents.subscribe {
            showDialog(dialogMessage = R.string.bluetooth_required_message,
                dialogTitle = R.string.bluetooth_required,
                dialogPositiveRid = R.string.dialog_positive,
                positiveCallback = {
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

        addDisposable(viewModel.locationErrorEvents.subscribe {
            showDialog(dialogMessage = R.string.location_required_message,
                dialogTitle = R.string.location_required,
                dialogPositiveRid = R.string.dialog_positive,
                positiveCallback = {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showMessage(getString(R.string.location_permission_rationale))
                    } else if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT) || shouldShowRequestPermissionRationale(
                            Manifest.permission.BLUETOOTH_SCAN)
                    ) {
                        showMessage(getString(R.string.bluetooth_required))
                    } else {
                        // The list is copied to a mutable one so the Bluetooth permissions can be
                        // appended on S and later. Since they share
                        // REQUEST_CODE_LOCATION_CALLBACK, that branch of
                        // onRequestPermissionsResult also checks the Bluetooth rationales.
                        val permissionList: MutableList<String> = PermissionUtils.requiredPermissions().toMutableList()
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            permissionList.add(Manifest.permission.BLUETOOTH_SCAN)
                            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT)
                        }
                        requestPermissions(permissionList.toTypedArray(),
                            REQUEST_CODE_LOCATION_CALLBACK)
                    }
                })
        })

        addDisposable(viewModel.locationSettingsEvents.subscribe {
            showDialog(dialogMessage = R.string.location_settings_message,
                dialogTitle = R.string.location_settings,
                dialogPositiveRid = R.string.dialog_positive,
                positiveCallback = {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                })
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so the argument is passed to the view model again
        // whenever the view is recreated.
        arguments?.let {
            viewModel.setArgument(PasswordInputFragmentArgs.fromBundle(it).argument)
        }
    }

    companion object{

        /**
         * onRequestPermissionsResult dispatches on these values, so they must stay distinct from
         * each other and from any other code this fragment requests.
         */
        private const val REQUEST_CODE_BLUETOOTH_CALLBACK = 456
        private const val REQUEST_CODE_LOCATION_CALLBACK = 123
    }
}
