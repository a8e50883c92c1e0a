/*
 * Hosts the drivers license flow: on creation it inflates the activity_drivers_license layout and
 * uses a plain BaseViewModel instance as its view model.
 */
package com.aldenor.app.ui.driverslicense

import android.os.Bundle
import com.aldenor.app.R
import com.aldenor.ui.base.BaseActivity
import com.aldenor.ui.base.BaseViewModel

class DriversLicenseActivity : BaseActivity() {
    override val viewModel = BaseViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_drivers_license)
    }
}
