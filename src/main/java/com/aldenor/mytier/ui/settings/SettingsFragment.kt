package com.aldenor.mytier.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding5.DeviceInfoBinding
import app.vehicle.state.VehicleState
import extensions.navigateFromFragment
import extensions.showFragmentAlertDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject
import password.PasswordNavDirections
import app.vehicle2.VehiclePasswordViewModel
import vehicle.setup.VehicleSetupRepository
import strings.R
import app.ui.BaseFragment

class SettingsFragment : BaseFragment() {
    private val fragmentTag: String = "SettingsFragment"

    private val settingsViewModel: VehiclePasswordViewModel by inject()

    private val preferences: VehicleSetupRepository by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DeviceInfoBinding.inflate(inflater)
        // The layout binds to the same view model whose events are observed in onResume.
        binding.apply { viewModel = getScreen() }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Both subscriptions are added again on every resume.
        addCreateSubscription(
            getScreen().navigationEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only Close is handled; other events are ignored.
                    when (it) {
                        is VehicleState.Close -> {
                            // pops the activity's fragment back stack
                            activity?.supportFragmentManager?.h1()
                        }
                    }
                }
        )

        // Every emission of subject opens a new dialog.
        addCreateSubscription(
            getScreen().subject.subscribe {
                // The positive slot shows negativeButtonText and only dismisses. The neutral slot
                // shows positiveButtonText and opens the change-password screen.
                showFragmentAlertDialog(
                    title = R.string.dialogTitle,
                    message = R.string.dialogMessage,
                    positiveButtonTextResId = R.string.negativeButtonText,
                    onPositiveButtonClick = {},
                    neutralButtonTextResId = R.string.positiveButtonText,
                    onNeutralButtonClick = {
                        navigateFromFragment(PasswordNavDirections.actionToChangePasswordFragment())
                    }
                )
            }
        )
    }

    /**
     * The screen name is the fixed tag "SettingsFragment".
     */
    override fun getScreenName(): String = fragmentTag

    override fun getScreen(): VehiclePasswordViewModel = settingsViewModel
}
