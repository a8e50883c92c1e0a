/*
 * Navigates the fragment's bottom-sheet host to a Dialer route for the given phone number.
 */
package com.aldenor.legacy.ui.map

import routes.Dialer

class PhoneCallHandler(
    private val fragment: MapFragment
) : (String) -> Unit {
    override fun invoke(phoneNumber: String) {
        fragment.bottomSheetHost.navigate(Dialer(phoneNumber))
    }
}
