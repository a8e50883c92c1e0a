/*
 * Shows device information through a data-bound layout backed by the injected
 * VehiclePasswordViewModel. onCreateView binds that view model to the layout. onResume subscribes
 * to its navigation events, popping the activity's fragment back stack on close. It also
 * subscribes to its subject and shows an alert dialog whose neutral button leads to the
 * change-password screen. Both subscriptions are registered with addCreateSubscription.
 */
package com.aldenor.mytier.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding5.DeviceInfoBinding
import app.vehicle.state.VehicleState
import app.resources2.navigateFromFragment
import app.resources2.showFragmentAlertDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject
import password.PasswordNavDirections
import app.vehicle2.VehiclePasswordViewModel
import vehicle.setup.VehicleSetupRepository
import strings.R
import app.ui.BaseFragment

class SettingsFragment : BaseFragment() {
    /**
     * Returned by getScreenName as this screen's name.
     */
    private val fragmentTag: String = "SettingsFragment"

    private val settingsViewModel: VehiclePasswordViewModel by inject()

    private val preferences: VehicleSetupRepository by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DeviceInfoBinding.inflate(inflater)
        // getScreen returns the same injected instance used for the subscriptions below.
        binding.apply { viewModel = getScreen() }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        getScreen().navigationEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it) {
                        is VehicleState.Close -> {
                            // pops the activity's fragment back stack
                            activity?.supportFragmentManager?.popBackStack()
                        }
                    }
                }.addCreateSubscription()

        // Each emission of the subject opens the dialog; the emitted value itself is not used.
        getScreen().subject.subscribe {
                // The positive slot shows the negativeButtonText label and only dismisses the
                // dialog, while the neutral slot shows positiveButtonText and opens the
                // change-password screen.
                showFragmentAlertDialog(
                    titleResId = R.string.dialogTitle,
                    messageResId = R.string.dialogMessage,
                    positiveButtonResId = R.string.negativeButtonText,
                    positiveButtonAction = {},
                    neutralButtonResId = R.string.positiveButtonText,
                    neutralButtonAction = {
                        navigateFromFragment(PasswordNavDirections.actionToChangePasswordFragment())
                    }
                )
            }.addCreateSubscription()
    }

    override fun getScreenName(): String = fragmentTag

    override fun getScreen(): VehiclePasswordViewModel = settingsViewModel
}
