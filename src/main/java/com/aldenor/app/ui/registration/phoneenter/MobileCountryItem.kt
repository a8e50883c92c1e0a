package com.aldenor.app.ui.registration.phoneenter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import mobilecode.MobileCode

/**
 * A country's mobile code as the phone entry and the country code picker pass it between them
 * (the picker's result and preselection extras): the country (ISO code), the dial code with its
 * "+", the country's name and its flag drawable.
 */
@Parcelize
data class MobileCountryItem(
    val country: String,
    val dialCode: String,
    val displayName: String,
    val flagIcon: Int,
) : Parcelable

fun MobileCode.toItem() = MobileCountryItem(country, dialCode, displayName, flagIcon)
