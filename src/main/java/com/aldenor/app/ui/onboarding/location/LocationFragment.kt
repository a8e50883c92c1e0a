/*
 * Runs the location pre-permission screen, which asks for location permission when its continue
 * button is pressed. The request goes out with code 123. onRequestPermissionsResult then either
 * finishes the flow on a grant or switches the screen to a disabled state whose button opens the
 * app settings. The permissionDenied flag links that disabled state to onResume, which restores
 * the regular texts and click handler once the permission shows as granted on return. Inside
 * LocationPermissionsActivity the activity just finishes, while other hosts send the user on to
 * registration.
 */
package com.aldenor.app.ui.onboarding.location

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentLocationBinding
import com.aldenor.app.tracking.SignUpTracker
import com.aldenor.app.ui.map.location.LocationPermissionsActivity
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.NavigationUtils
import app.result.PermissionUtils
import org.koin.android.ext.android.inject

/**
 * Fragment that explains the usage of GPS to the user in a pre permission dialog screen.
 */
class LocationFragment : BaseFragment() {
    override val viewModel: LocationViewModel by inject()

    private val tracker: SignUpTracker by inject()

    // Set once the permission request was denied, so the regular screen can be restored
    // when the permission was granted later from the app settings.
    private var permissionDenied = false
    /**
     * Bound to the main looper, so posted view updates run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentLocationBinding = FragmentLocationBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        return binding.root
    }

    /**
     * Called immediately after onCreateView(LayoutInflater, ViewGroup, Bundle) has returned, but before any saved state
     * has been restored in to the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wired here and rewired in the result and resume paths, because the button switches
        // between requesting the permission and opening the settings.
        requireView().findViewById<Button>(R.id.continueButton).setOnClickListener { requestPermission() }
    }

    override fun onResume() {
        super.onResume()
        // The subscription is renewed on each resume through addDisposable; only the open-offers
        // event is handled.
        this.addDisposable(viewModel.navigator.subscribe { event ->
            when (event) {
                is AppNavigationEvent.OpenOffersEvent -> {
                    activity?.finish() // After closing this Activity, it is needed to send the user to the Registration
                    val dir = LocationFragmentDirections.actionToRegistration()
                    NavigationUtils.navigate(this, dir)
                }
            }
        })

        // Restore the regular screen once the permission was granted from the app settings.
        if (permissionDenied && PermissionUtils.hasPermissions(activity, PermissionUtils.locationPermissions())) {
            // These texts, image and button label undo the disabled state set in the denied branch
            // of onRequestPermissionsResult.
            requireView().findViewById<TextView>(R.id.titleText).setText(R.string.location_screen_title)
            requireView().findViewById<AppCompatTextView>(R.id.subtitleText).setText(R.string.location_screen_subtitle)
            requireView().findViewById<ImageView>(R.id.locationImage).setImageResource(R.drawable.gps_not_yet)
            requireView().findViewById<Button>(R.id.continueButton).setText(R.string.location_screen_cta)
            requireView().findViewById<Button>(R.id.continueButton).setOnClickListener { requestPermission() }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Code 123 matches the code used by both requests in requestPermission; results for other
        // codes are ignored.
        if (requestCode == 123) {
            // Only the first result is checked; an empty array, as delivered when the request is
            // cancelled, is treated like a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Post the view updates to the main thread.
                handler.post {
                    requireView().findViewById<TextView>(R.id.titleText).setText(R.string.location_screen_title)
                    requireView().findViewById<AppCompatTextView>(R.id.subtitleText)
                            .setText(R.string.location_screen_subtitle)
                    requireView().findViewById<ImageView>(R.id.locationImage).setImageResource(R.drawable.gps_not_yet)
                    // Only hosts other than LocationPermissionsActivity navigate to registration;
                    // in every host the activity then finishes.
                    if (activity !is LocationPermissionsActivity) {
                        val dir = LocationFragmentDirections.actionToRegistration()
                        NavigationUtils.navigate(this, dir)
                    }
                    tracker.trackLocationPermissionRequested()
                    activity?.finish()
                }
            } else {
                permissionDenied = true

                // The screen switches to the disabled texts and image, and the button now opens
                // the app settings instead of asking again.
                requireView().findViewById<TextView>(R.id.titleText).setText(R.string.location_screen_disabled_title)
                requireView().findViewById<AppCompatTextView>(R.id.subtitleText)
                        .setText(R.string.location_screen_disabled_subtitle)
                requireView().findViewById<ImageView>(R.id.locationImage).setImageResource(R.drawable.gps_not_found)
                requireView().findViewById<Button>(R.id.continueButton).setText(R.string.location_screen_disabled_cta)
                requireView().findViewById<Button>(R.id.continueButton).setOnClickListener { openAppSettings() }
            }
        }
    }

    /**
     * If the permission is already granted, LocationPermissionsActivity is finished directly and
     * other hosts let the view model continue. Without the permission, both branches track the
     * request and issue the same request with code 123. Nothing happens when the fragment has no
     * activity.
     */
    private fun requestPermission() {
        activity?.let {
            if (PermissionUtils.hasPermissions(it, PermissionUtils.locationPermissions())) {
                tracker.trackLocationPermissionAlreadyGranted()
                if (it is LocationPermissionsActivity) {
                    it.finish()
                } else {
                    viewModel.onLocationPermissionGranted()
                }
            } else if (it is LocationPermissionsActivity) {
                tracker.trackLocationPermissionRequested()
                requestPermissions(PermissionUtils.locationPermissions().toTypedArray(), 123)
            } else {
                tracker.trackLocationPermissionRequested()
                requestPermissions(PermissionUtils.locationPermissions().toTypedArray(), 123)
            }
        }
    }

    private fun openAppSettings() {
        // The package URI opens this app's details page, where the user can turn on the location
        // permission by hand.
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:com.aldenor.app")))
    }

    companion object
}
