package com.aldenor.app.ui.qrscanner

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.FragmentCameraPermissionBinding
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.navigate
import app.result.PermissionUtils
import org.koin.android.ext.android.inject
import qrscanner.CameraPermissionViewModel

class CameraPermissionFragment
    : BaseFragment() {

    /**
     * Navigates forward with check permission.
     */
    private fun checkPermission(autoCheckResult: Boolean) {
        // Navigates straight to the scanner when every permission from
        // PermissionUtils.cameraPermissions() is already granted; otherwise stays on this
        // screen.
        when (PermissionUtils.hasPermissions(activity, PermissionUtils.cameraPermissions())) {
            true -> navigate(CameraPermissionFragmentDirections.actionToQrScannerFragment())
            else -> {
                // Only ask for the permission when not auto-checking
                if (!autoCheckResult)
                    // Request code 42 must match the check in onRequestPermissionsResult, or a
                    // grant here never leads to the scanner.
                    requestPermissions(PermissionUtils.cameraPermissions().toTypedArray(), 42)
            }
        }
    }

    override val viewModel: CameraPermissionViewModel by inject()

    /**
     * Called to have the fragment instantiate its user interface view.
     * @param inflater The LayoutInflater object that can be used to inflate any views in the fragment.
     * @param container Is the parent view that the fragment's UI should be attached to.
     * @param savedInstanceState Is a reference to a Bundle object that is passed into the onCreate method of every Fragment.
     * @return Return the View for the fragment's UI.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentCameraPermissionBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        return binding.root
    }

    /**
     * Raised when request permissions gets responded.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        // Only the first grant result is checked, so with several required permissions a grant of
        // the first alone is enough to navigate.
        if (requestCode == 42) {

            // If request is cancelled, the result arrays are empty.
            if ((grantResults.isNotEmpty() &&
                            grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                navigate(CameraPermissionFragmentDirections.actionToQrScannerFragment())
            }
        }

    }

    /**
     * Dispatch onDestroyView() to fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {}

    override fun onResume() {
        super.onResume()
        // Passing true only navigates when access already exists, so returning from system
        // settings moves on without showing the dialog again.
        checkPermission(true)

        // Subscriptions are added on every resume; the system dialog is shown only when the view
        // model emits checkPermission.
        addDisposable(viewModel.output.checkPermission.subscribe {
            checkPermission(false)
        })
        addDisposable(viewModel.output.exit.subscribe {
            activity?.finish()
        })
    }
}
