/*
 * Shows a divided list bound to an injected AccountAndSettingsViewModel and turns events from its
 * navigator into screen changes. The view is inflated through a data binding that receives the
 * view model, and a divider decoration is added to its recycler view. Each onResume subscribes
 * handleNavigationEvents to the navigator, sends errors to ErrorConsumer.instance, and registers
 * the subscription with the base class through addDisposable.
 */
package com.aldenor.app.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentListBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.ui.registration.RegistrationLauncher
import com.aldenor.app.utils.ErrorConsumer
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.navigation.NavigationEvent
import com.aldenor.ui.util.ActivityUtils
import com.aldenor.ui.util.DrawableDividerDecoration
import com.aldenor.ui.util.NavigationUtils
import org.koin.android.ext.android.inject

class AccountAndSettingsFragment : BaseFragment() {
    override val viewModel: AccountAndSettingsViewModel by inject()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the returned root to the fragment framework, and setting
        // viewModel lets the layout's binding expressions read from it.
        val binding = FragmentListBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // If the divider drawable resolves to null, the !! throws a NullPointerException while the
        // view is being created.
        val divider = DrawableDividerDecoration(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.list_item_divider
            )!!
        )
        binding.recyclerView.addItemDecoration(divider)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val d = viewModel.navigator.subscribe(this::handleNavigationEvents, ErrorConsumer.instance)
        addDisposable(d)
    }

    private fun handleNavigationEvents(event: NavigationEvent) {
        // This when is a statement without an else, so any event type not listed here is ignored.
        // The help branch navigates only from inside the RegistrationLauncher callback.
        when (event) {
            is AppNavigationEvent.DriversLicenseEvent -> {
                findNavController()
                    .navigate(R.id.root_flow_action_to_driversLicenseStatusActivity)
            }
            is AppNavigationEvent.AccountDetailsEvent -> {
                // Here the snackbar is shown on this fragment directly rather than dispatched,
                // using the event's verification flag.
                val snackbar = SnackbarFactory.create(event.showSuccessfulVerificationSnackbar)
                NavigationUtils.showSnackbar(this, snackbar)
            }
            is AppNavigationEvent.OpenHelpEvent -> {
                RegistrationLauncher.launch(requireContext()) {
                    findNavController()
                        .navigate(R.id.root_flow_action_to_onboardingActivity)
                }
            }
            is AppNavigationEvent.OpenTutorialEvent -> {
                findNavController().navigate(R.id.root_flow_action_to_rideHistory)
            }
            is AppNavigationEvent.SettingsEvent -> {
                findNavController().navigate(R.id.root_flow_action_to_paymentActivity)
            }
            is AppNavigationEvent.Settings.OpenDefaultDetailEvent -> {
                findNavController().navigate(R.id.root_flow_action_to_settingsActivity)
            }
            is AppNavigationEvent.RefreshEvent -> {
                ActivityUtils.refresh(requireActivity())
            }
            is AppNavigationEvent.FlagResetEvent -> {
                findNavController()
                    .navigate(R.id.root_flow_action_to_documentVerification)
            }
        }
    }
}
