/*
 * Hosts the ID-verification navigation flow: it inflates the layout holding the navigation host,
 * reads an optional Boolean flag from the launching intent and navigates to the start-verification
 * destination carrying that flag.
 */
package com.aldenor.app.ui.documentverification

import android.os.Bundle
import com.aldenor.app.IdVerificationFlowGraphDirections
import com.aldenor.app.R
import com.aldenor.ui.base.BaseActivity
import com.aldenor.ui.base.BaseViewModel
import com.aldenor.ui.util.NavigationUtils

class DocumentVerificationActivity : BaseActivity() {
    override val viewModel = BaseViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_verification)
        // A missing intent, missing extras or a missing key all yield false.
        val isFromVehicleCard =
            intent?.extras?.getBoolean(EXTRA_IS_FROM_VEHICLE_CARD, false) ?: false
        val action = IdVerificationFlowGraphDirections.actionStartVerification()
            .setIsFromVehicleCard(isFromVehicleCard)
        // Navigation runs only on first creation; recreation keeps the restored back stack.
        if (savedInstanceState == null) {
            NavigationUtils.navigate(this, action)
        }
    }

    companion object {
        /**
         * Extra key read in onCreate; callers put a Boolean under it.
         */
        const val EXTRA_IS_FROM_VEHICLE_CARD = "extra_is_from_vehicle_card"
    }
}
