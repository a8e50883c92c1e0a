/*
 * Shows the account and settings layout and, when launched with arguments that request it,
 * displays a verification success snackbar.
 */
package com.aldenor.app.ui.account

import android.os.Bundle
import com.aldenor.app.R
import com.aldenor.ui.base.BaseActivity
import com.aldenor.ui.base.BaseViewModel
import com.aldenor.ui.util.NavigationUtils

/**
 * Because the only parameter has a default, Kotlin also generates a parameterless constructor,
 * which Android uses to create the activity.
 */
class AccountAndSettingsActivity(override val viewModel: BaseViewModel = BaseViewModel()) :
    BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_and_settings)
        // Without extras, no arguments are parsed and no snackbar appears; the flag is both the
        // condition and the factory argument, so the factory only receives true here.
        intent?.extras?.let {
            val args: AccountAndSettingsActivityArgs = AccountAndSettingsActivityArgs.fromBundle(it)
            if (args.showSuccessfulVerificationSnackbar) {
                NavigationUtils.dispatchSnackbar(
                    this,
                    SnackbarFactory.create(args.showSuccessfulVerificationSnackbar)
                )
            }
        }
    }
}
