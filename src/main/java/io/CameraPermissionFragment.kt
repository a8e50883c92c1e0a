/*
 * Shows the camera permission prompt and wires it to ActionHandler. onCreate registers the
 * permission launcher, which sends its result straight to onPermissionResult, and copies the
 * vehicle, the QR flag and the threshold from the arguments into the view model. After resume, an
 * allow click emitted on resultSource launches the CAMERA request. Back press takes the decline
 * path.
 */
package io

import android.Manifest
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.aldenor.shell.model.Vehicle
import app.databinding.layouts.ButtonLayoutBinding
import app.resources2.setStatusBarColor as setStatusBarColorWithDefaults
import org.koin.android.ext.android.inject
import app.result.subscribeSingle
import app.ui.BaseFragment

class CameraPermissionFragment : BaseFragment() {
    private val fragmentTag = "ERCLCameraPermissionFragment"

    private val viewModel: ActionHandler by inject()
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration has to happen in onCreate, before the fragment is started, as the Activity
        // Result API requires.
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission(), viewModel::onPermissionResult)

        // A missing or non-Vehicle 'vehicle' argument throws IllegalArgumentException, so the
        // screen cannot open without one.
        viewModel.setVehicle(arguments?.getParcelable<Parcelable>("vehicle") as? Vehicle ?: throw IllegalArgumentException("Missing key 'vehicle' from arguments"))
        viewModel.setQrScannerEnabled(arguments?.getBoolean("isQrScannerEnabled") ?: false)
        // Bundle.getDouble returns 0.0 for an absent key, so the threshold is null only when there
        // are no arguments at all.
        viewModel.setAccuracyThreshold(arguments?.getDouble("accuracyThreshold"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ButtonLayoutBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel

        binding.root.setStatusBarColorWithDefaults()
        return binding.root
    }


    override fun onResume() {
        super.onResume()

        // Each emission from an allow click launches the CAMERA permission request, and its result
        // goes to onPermissionResult.
        viewModel.resultSource.result.subscribeSingle {
            requestPermissionLauncher.launch(Manifest.permission.CAMERA)
        }.addCreateSubscription()
    }

    override fun getScreen() = viewModel

    /**
     * Runs the full decline path (tracking, cancelling the location contract, navigating up) and
     * returns true to consume the back press.
     */
    override val backHandler: () -> Boolean =  {
        viewModel.onDeclineClicked()
        true
    }


    override fun getScreenName() = fragmentTag

    companion object
}
