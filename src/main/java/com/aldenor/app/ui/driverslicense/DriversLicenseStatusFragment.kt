/*
 * Shows the drivers license status and chooses the next step from navigation events. In
 * onCreateView, the injected view model is attached to the host activity and bound to the layout.
 * In onResume, the fragment subscribes to the view model's navigator. A refresh event closes the
 * activity, and a referral event opens the privacy screen. That screen's result comes back through
 * onActivityResult and is passed to the view model as success or failure.
 */
package com.aldenor.app.ui.driverslicense

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.R
import com.aldenor.app.databinding.DriversLicenseStatusBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.ActivityUtils
import org.koin.android.ext.android.inject

class DriversLicenseStatusFragment : BaseFragment() {
    override val viewModel: DriversLicenseViewModel by inject()

    private lateinit var binding: DriversLicenseStatusBinding

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code other than RESULT_OK counts as failure, including the RESULT_CANCELED
        // sent on dismiss or refresh.
        if (resultCode == Activity.RESULT_OK) {
            viewModel.onSuccess()
        } else {
            viewModel.onFailure()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.let {
            viewModel.attachActivity(it)
        }
        binding = DriversLicenseStatusBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel

        binding.retryButton.setText(R.string.driver_license_status_retry)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        val disposable = viewModel.navigator.subscribe {
            if (it == AppNavigationEvent.RefreshEvent) {
                activity?.let { activity ->
                    ActivityUtils.closeActivity(activity)
                }
            } else if (it == AppNavigationEvent.OpenReferralEvent) {
                // Open the drivers license privacy screen
                fragmentManager?.let { fragmentManager ->
                    val fragment = DriversLicensePrivacyFragment()
                    // Making this fragment the target, with request code 0, is what lets the
                    // privacy screen call back into onActivityResult.
                    fragment.setTargetFragment(this@DriversLicenseStatusFragment, 0)
                    fragmentManager.beginTransaction()
                        .replace(com.aldenor.app.octopus.R.id.nav_host_fragment, fragment)
                        .addToBackStack(null)
                        .commit()
                }
            }
        }
        addDisposable(disposable)
    }
}
