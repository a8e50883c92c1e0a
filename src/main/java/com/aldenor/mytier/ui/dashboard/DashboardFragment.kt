/*
 * Shows the dashboard screen and turns the view model's signals into dialogs, permission requests,
 * system settings screens and layout animations. onCreateView binds the injected view model,
 * onViewCreated arranges the control buttons from a feature flag, and onResume subscribes to each
 * signal. Permission requests started from the dialogs come back through
 * onRequestPermissionsResult, keyed by the two request codes in the companion object. A full
 * Bluetooth grant leads on to the system prompt that turns Bluetooth on.
 */
package com.aldenor.mytier.ui.dashboard

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.constraintlayout.motion.widget.MotionLayout
import app.ui.binding5.DashboardBinding
import app.resources2.showFragmentAlertDialog
import app.resources2.dpToPx
import app.result.PermissionUtils
import main.Features
import app.featureflags2.ViewIds
import org.koin.android.ext.android.inject
import app.resources.ResourceIds
import app.ui.BaseFragment

class DashboardFragment : BaseFragment() {
    private val tag = "DashboardFragment"

    private val viewModel: DashboardViewModel by inject()

    override fun getScreen(): DashboardViewModel {
        return viewModel
    }

    override fun getScreenName(): String {
        return tag
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DashboardBinding.inflate(inflater, container, false)
        binding.setViewModel(getScreen())

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs here rather than in onCreateView because updateButtonVisibility finds its
        // buttons through the fragment's view, which is only set once onCreateView has returned.
        updateButtonVisibility(Features.isUpDownControlEnabled())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // For the location code, a message appears only when the result array is empty, and a
        // pending location rationale takes precedence over the Bluetooth one. A non-empty location
        // result shows nothing, whether granted or denied.
        when (requestCode) {
            PERMISSION_REQUEST_LOCATION -> {
                if (grantResults.isEmpty() && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showError(getString(ResourceIds.failure_location_permission_rationale))
                } else if (grantResults.isEmpty() && (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT) || shouldShowRequestPermissionRationale(
                        Manifest.permission.BLUETOOTH_SCAN
                    ))
                ) {
                    showError(getString(ResourceIds.dialog_bluetooth_message))
                }
            }

            PERMISSION_REQUEST_BLUETOOTH -> {
                if (grantResults.isEmpty() && (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT) || shouldShowRequestPermissionRationale(
                        Manifest.permission.BLUETOOTH_SCAN
                    ))
                ) {
                    showError(getString(ResourceIds.dialog_bluetooth_message))
                } else if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    // Only a result with every permission granted goes on to the Bluetooth enable
                    // prompt.
                    requestBluetoothEnable()
                }
            }
        }
    }

    /**
     * Asks the system to show its own dialog for turning Bluetooth on. It is started without a
     * result callback, so the user's answer is not tracked here.
     */
    private fun requestBluetoothEnable() {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivity(enableBtIntent)
    }

    override fun onResume() {
        super.onResume()

        // The cast to DashboardActivity throws ClassCastException if this fragment is hosted by
        // any other activity.
        getScreen().refreshSignal
            .subscribe { (activity as DashboardActivity).openDrawer() }
            .addCreateSubscription()

        getScreen().bluetoothDisabledSignal
            .subscribe {
                showFragmentAlertDialog(
                    titleResId = ResourceIds.dialog_bluetooth_title,
                    messageResId = ResourceIds.dialog_bluetooth_message,
                    positiveButtonResId = ResourceIds.dialog_ok,
                    positiveButtonAction = {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // From API 31 (VERSION_CODES.S), Bluetooth scanning and connecting
                            // need runtime permissions. They are requested first, and the enable
                            // prompt waits for onRequestPermissionsResult. Older versions go
                            // straight to the prompt.
                            requestPermissions(
                                arrayOf(
                                    Manifest.permission.BLUETOOTH_SCAN,
                                    Manifest.permission.BLUETOOTH_CONNECT
                                ), PERMISSION_REQUEST_BLUETOOTH
                            )
                        } else {
                            requestBluetoothEnable()
                        }
                    }
                )
            }
            .addCreateSubscription()

        getScreen().locationPermissionSignal
            .subscribe {
                showFragmentAlertDialog(
                    titleResId = ResourceIds.dialog_location_title,
                    messageResId = ResourceIds.dialog_location_message,
                    positiveButtonResId = ResourceIds.dialog_ok,
                    positiveButtonAction = {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // The OK button asks again only when no rationale is pending. After an
                            // earlier denial, the location rationale is shown first, then the
                            // Bluetooth one, in place of a new request.
                            showError(getString(ResourceIds.failure_location_permission_rationale))
                        } else if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT) || shouldShowRequestPermissionRationale(
                                Manifest.permission.BLUETOOTH_SCAN
                            )
                        ) {
                            showError(getString(ResourceIds.dialog_bluetooth_message))
                        } else {
                            // On API 31 and above, the two Bluetooth permissions are added to the
                            // location list, so one system prompt covers all of them. The answer
                            // returns under the location request code.
                            val arrayList = PermissionUtils.locationPermissions().toMutableList()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                arrayList.add(Manifest.permission.BLUETOOTH_SCAN)
                                arrayList.add(Manifest.permission.BLUETOOTH_CONNECT)
                            }

                            requestPermissions(
                                arrayList.toTypedArray(), PERMISSION_REQUEST_LOCATION
                            )
                        }
                    })
            }
            .addCreateSubscription()

        getScreen().locationServicesSignal
            .subscribe {
                // A permission cannot turn location services on, so OK opens the system location
                // settings screen instead.
                showFragmentAlertDialog(
                    titleResId = ResourceIds.dialog_location_services_title,
                    messageResId = ResourceIds.dialog_location_services_message,
                    positiveButtonResId = ResourceIds.dialog_ok,
                    positiveButtonAction = {
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                )
            }
            .addCreateSubscription()

        getScreen().rideEvents
            .subscribe {
                // Safe calls skip the transition if the view or container is missing. START plays
                // the MotionLayout transition to its end state, and any other ride event returns
                // it to the start.
                with(view?.findViewById<MotionLayout>(ViewIds.content_container)) {
                    if (it == DashboardViewModel.RideEvent.START) {
                        this?.transitionToEnd()
                    } else {
                        this?.transitionToStart()
                    }
                }
            }
            .addCreateSubscription()

        getScreen().alertSignal
            .subscribe {
                // The OK action is empty, so this dialog only informs the user.
                showFragmentAlertDialog(
                    titleResId = ResourceIds.dialog_alert_title,
                    messageResId = ResourceIds.dialog_alert_message,
                    positiveButtonResId = ResourceIds.dialog_ok,
                    positiveButtonAction = {}
                )
            }
            .addCreateSubscription()
    }

    /**
     * When isUnlocked is true, up and down are shown, connect is GONE (taking no space), and
     * unlock is centred with no end margin. When it is false, connect shows, up and down are GONE,
     * and unlock sits at the end, vertically centred, with a dpToPx(32) end margin.
     */
    private fun updateButtonVisibility(isUnlocked: Boolean) {
        with(view?.findViewById<ImageButton>(ViewIds.up_btn)) {
            this?.visibility = if (isUnlocked) View.VISIBLE else View.GONE
        }
        with(view?.findViewById<ImageButton>(ViewIds.down_btn)) {
            this?.visibility = if (isUnlocked) View.VISIBLE else View.GONE
        }
        with(view?.findViewById<ImageButton>(ViewIds.connect_btn)) {
            this?.visibility = if (isUnlocked) View.GONE else View.VISIBLE
        }
        // The unlock button's parent must be a FrameLayout, since its layout params are cast to
        // FrameLayout.LayoutParams.
        with(view?.findViewById<ImageButton>(ViewIds.unlock_btn)?.layoutParams as FrameLayout.LayoutParams) {
            gravity = if (isUnlocked) Gravity.CENTER else Gravity.END or Gravity.CENTER_VERTICAL
            marginEnd = if (isUnlocked) 0 else requireView().dpToPx(32)
        }
    }

    companion object {
        /**
         * These two codes must stay distinct, since onRequestPermissionsResult tells the location
         * and Bluetooth request paths apart only by these values.
         */
        private const val PERMISSION_REQUEST_LOCATION = 123
        private const val PERMISSION_REQUEST_BLUETOOTH = 456
    }
}
