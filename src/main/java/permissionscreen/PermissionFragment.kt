/*
 * Makes one camera permission request from a blank view. The answer goes through the shared
 * parking recognition navigator: the camera on a grant, a NoAction result on a refusal.
 */
package permissionscreen

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.aldenor.parkingrecognition.ParkingRecognitionContract.ParkingRecognitionResult
import org.koin.android.ext.android.get
import parkingnavigation.ParkingRecognitionNavigator

/**
 * Asks for the camera permission the parking picture needs: granted, the camera shows; refused,
 * the flow ends without an action.
 */
class PermissionFragment : Fragment() {

    private val navigator: ParkingRecognitionNavigator = get()

    /**
     * Registered as a property initializer, so the registration happens before the fragment is
     * created, as the Activity Result API requires.
     */
    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) navigator.navigateToCamera() else navigator.publishResult(ParkingRecognitionResult.NoAction)
    }

    /**
     * A bare View: the fragment shows nothing of its own besides the system permission dialog.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched only on first creation. After recreation, the answer to a pending request still
        // reaches the registered callback, so launching again would ask twice.
        if (savedInstanceState == null) permissionRequest.launch(Manifest.permission.CAMERA)
    }

    companion object {
        fun newInstance() = PermissionFragment()
    }
}
