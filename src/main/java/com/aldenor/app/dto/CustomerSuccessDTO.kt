/*
 * Maps a support-availability payload into CustomerSuccessAvailability, carrying both flags across
 * and reducing the phone list to one number.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.CustomerSuccessAvailability

data class CustomerSuccessDTO(
    val attributes: CustomerSuccessAttributes
) {
    fun toCustomerSuccessAvailability() : CustomerSuccessAvailability{
        val isAvailable = this.attributes.isAvailable
        val isOpen = this.attributes.isOpen
        // Only the first phone counts, and the result is null when phones is null or empty.
        val phoneNumber = this.attributes.phones?.firstOrNull()?.number
        return CustomerSuccessAvailability(isAvailable, isOpen, phoneNumber)
    }

    data class CustomerSuccessAttributes(
        val isAvailable: Boolean = false,
        val isOpen: Boolean = false,
        val phones: List<PhonesItem>?
    ) {
        data class PhonesItem(
            val number: String = ""
        )
    }
}
