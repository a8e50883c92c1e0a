/*
 * Maps keyed by string for registration phone settings, required customer steps and support
 * numbers. A lookup with a missing key returns null.
 */
package com.aldenor.app.model

import com.aldenor.shell.model.Customer

data class Configuration(
    val registration: Map<String, PhoneConfiguration>,
    val countryRequirements: Map<String, List<Customer.Step>>,
    val supportNumber: Map<String, String>
) {
    companion object {
        private const val DEFAULT_TOGGLES = "Default"
    }
}
