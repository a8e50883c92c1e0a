/*
 * Parcelable snapshot of whether customer support can be reached by phone.
 */
package com.aldenor.app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomerSuccessAvailability(
    private val isAvailable: Boolean,
    private val isOpen: Boolean,
    val phoneNumber: String?
) : Parcelable {

    /**
     * True only when both flags are set and the number is non-empty.
     */
    fun isAvailable() = isAvailable && isOpen && !phoneNumber.isNullOrEmpty()

}
