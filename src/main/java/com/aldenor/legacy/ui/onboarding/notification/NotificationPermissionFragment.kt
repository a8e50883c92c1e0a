/*
 * Wires the two buttons to the view model and turns its events into actions. An accept event
 * launches the system notification permission request, and a skip event loads payment methods at
 * once. A ready preselection finishes this activity and opens the map. The permission result,
 * whether granted or not, also leads to loading payment methods. A property callback keeps the
 * progress bar in step with the model's loading flag between view creation and view destruction.
 */
package com.aldenor.legacy.ui.onboarding.notification

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.databinding.Observable
import app.databinding2.NotificationPermissionFragmentBinding
import app.resources2.navigateFromFragment
import app.result.observeOnMain
import app.result.subscribeSingle
import app.ride.state.RideState2
import app.signup.sso.SsoSignupDirections
import app.ui.BaseFragment
import com.aldenor.app.BR
import org.koin.android.ext.android.inject

/**
 * The notification step that sign-in and registration open (their graphs' notificationPermissionFragment):
 * allowing asks the system for the permission, skipping goes straight on; then the rider's payment methods
 * decide between the map and adding a payment method.
 */
class NotificationPermissionFragment : BaseFragment() {

    private val viewModel: NotificationOnboardingViewModel by inject()

    private lateinit var binding: NotificationPermissionFragmentBinding

    /**
     * Registered as a field, so it exists before the fragment starts, as the Activity Result API
     * requires. The callback ignores whether the permission was granted.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        viewModel.loadPaymentMethods()
    }

    private val loadingCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Only the loading property is watched, so other property changes leave the progress
            // bar alone.
            if (propertyId == BR.loading) binding.loadingProgress.isVisible = viewModel.isLoading
        }
    }

    override fun getScreenName(): String = "NotificationPermissionFragment"

    override fun getScreen(): NotificationOnboardingViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NotificationPermissionFragmentBinding.inflate(inflater, container, false)
        binding.primaryButton.text = viewModel.primaryButtonText
        binding.secondaryButton.text = viewModel.secondaryButtonText
        binding.primaryButton.setOnClickListener { viewModel.onAcceptClicked() }
        binding.secondaryButton.setOnClickListener { viewModel.onSkipClicked() }
        // Added on each view creation and removed in onDestroyView, so a recreated view never
        // leaves a callback writing to an old binding.
        viewModel.addOnPropertyChangedCallback(loadingCallback)
        return binding.root
    }

    override fun onDestroyView() {
        viewModel.removeOnPropertyChangedCallback(loadingCallback)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Events are observed on the main thread because the handlers touch the launcher and
        // navigation.
        viewModel.getSubjects().acceptEvents().observeOnMain().subscribeSingle {
            // The model is told about the request before the system dialog is launched.
            viewModel.onPermissionRequested()
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }.addCreateSubscription()
        viewModel.getSubjects().skipEvents().observeOnMain().subscribeSingle {
            viewModel.loadPaymentMethods()
        }.addCreateSubscription()
        viewModel.navigationEvents.observeOnMain().subscribeSingle { event ->
            if (event is RideState2.PreselectionReady) {
                // Any other navigation event is ignored. The host activity is finished before the
                // map is opened, so the onboarding activity leaves the back stack.
                activity?.finish()
                navigateFromFragment(SsoSignupDirections.actionToMapActivity())
            }
        }.addCreateSubscription()
    }
}
