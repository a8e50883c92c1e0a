/*
 * Wraps an inflated drivers_license_privacy view. Each time viewModel is set, it installs fresh
 * listeners on the accept and decline buttons that capture that value, so setting null installs
 * listeners that do nothing on click.
 */
package com.aldenor.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.R
import com.aldenor.app.ui.driverslicense.PrivacyViewModel

/** Binding of res/layout/drivers_license_privacy.xml: accept and decline call the view model. */
class DriversLicensePrivacyBinding private constructor(val root: View) {

    var viewModel: PrivacyViewModel? = null
        set(value) {
            field = value
            // The lambda captures value rather than the property, so each later set replaces the
            // listener to reach the new model; a missing id makes this call throw
            // NullPointerException.
            root.findViewById<View>(R.id.acceptButton).setOnClickListener { value?.onAcceptClicked() }
            root.findViewById<View>(R.id.declineButton).setOnClickListener { value?.onDeclineClicked() }
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            DriversLicensePrivacyBinding(inflater.inflate(R.layout.drivers_license_privacy, parent, attachToParent))
    }
}
