/*
 * Wraps an inflated drivers_license_status view and finds its retry button once at construction.
 * On each viewModel assignment, it replaces the button's listener with one that calls that model's
 * onRetryClicked.
 */
package com.aldenor.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.aldenor.app.R
import com.aldenor.app.ui.driverslicense.DriversLicenseViewModel

/** Binding of res/layout/drivers_license_status.xml: the retry button calls the view model. */
class DriversLicenseStatusBinding private constructor(val root: View) {
    /**
     * Looked up once; a missing id makes construction fail, because the non-null Button type
     * rejects null.
     */
    val retryButton: Button = root.findViewById(R.id.retryButton)

    var viewModel: DriversLicenseViewModel? = null
        set(value) {
            field = value
            // Captures value, so assigning null leaves a listener that does nothing.
            retryButton.setOnClickListener { value?.onRetryClicked() }
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            DriversLicenseStatusBinding(inflater.inflate(R.layout.drivers_license_status, parent, attachToParent))
    }
}
