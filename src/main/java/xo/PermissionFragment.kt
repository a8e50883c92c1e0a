/*
 * Asks for the camera permission as soon as its view exists and turns the answer into a navigation
 * action. Granted posts ShowCamera and refused posts Dismiss, both through the shared
 * InternalNavigator, whose host acts on them. An empty view is shown meanwhile.
 */
package xo

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import qo.CameraArguments
import wo.InternalNavigator
import wo.NavigationAction

/**
 * Asks for the camera permission the end ride picture needs: granted, the camera shows; refused,
 * the picture screen closes.
 */
class PermissionFragment : Fragment() {

    private val internalNavigator: InternalNavigator = get()

    /**
     * Registered in a field initializer, before the fragment is created, as the Activity Result
     * API requires. A result that arrives after the fragment is recreated still reaches this
     * callback.
     */
    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        internalNavigator.navigate(if (granted) NavigationAction.ShowCamera else NavigationAction.Dismiss)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only on first creation: after a recreation the earlier request is still pending,
        // and launching again would ask twice.
        if (savedInstanceState == null) permissionRequest.launch(Manifest.permission.CAMERA)
    }

    companion object {
        fun newInstance(arguments: CameraArguments) = PermissionFragment().also {
            it.arguments = arguments.toBundle()
        }
    }
}
